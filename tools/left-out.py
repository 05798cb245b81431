#!/usr/bin/env python3
"""Recomputes the pom's list of first-commit files left out of the build.

  tools/left-out.py            start from the list as it is, and add each file that fails to compile
  tools/left-out.py all        start from an empty list (brings in every file that compiles now)
  tools/left-out.py try F...   take the given files (or folders) off the list, then add back what fails

Each round runs `mvn -o compile` and adds the files that the Kotlin or Java compiler names in an
error, until the build compiles. Run from the checkout; MAVEN_ARGS adds arguments to mvn.
"""
import os, re, shutil, subprocess, sys

os.chdir(subprocess.run(['git', 'rev-parse', '--show-toplevel'], capture_output=True, text=True).stdout.strip())
MARK = re.compile(r'(<!--LEFT-OUT-BEGIN-->\n)(.*?)(\s*<!--LEFT-OUT-END-->)', re.S)

def read():
    return set(re.findall(r'<exclude name="([^"]+)"/>', MARK.search(open('pom.xml').read()).group(2)))

def write(names):
    body = ''.join(f'                    <exclude name="{n}"/>\n' for n in sorted(names))
    pom = MARK.sub(lambda m: m.group(1) + body + m.group(3).lstrip('\n'), open('pom.xml').read())
    open('pom.xml', 'w').write(pom)

left = read()
if sys.argv[1:2] == ['all']:
    left = set()
elif sys.argv[1:2] == ['try']:
    for arg in sys.argv[2:]:
        arg = arg.removeprefix('src/main/java/').rstrip('/')
        left = {n for n in left if n != arg and not n.startswith(arg + '/')}
write(left)
build = os.path.abspath('target') + '/src-main/'
while True:
    # classes of files now left out must not stay on the class path
    shutil.rmtree('target/classes', ignore_errors=True)
    run = subprocess.run(f"mvn -B -o compile {os.environ.get('MAVEN_ARGS', '')}", shell=True,
                         capture_output=True, text=True)
    with open('target/left-out.log', 'w') as log:
        log.write(run.stdout)
    failing = {m.group(1) for m in re.finditer(r'\[ERROR\] (?:file://)?' + re.escape(build) + r'(\S+?\.(?:kt|java))', run.stdout)}
    print(f'compile rc={run.returncode}, {len(failing - left)} more files left out, {len(left | failing)} in all', flush=True)
    if run.returncode == 0:
        break
    if not failing - left:
        print('the build fails outside the left-out files: see target/left-out.log')
        sys.exit(1)
    left |= failing
    write(left)
