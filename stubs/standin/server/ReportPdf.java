// Stands in for the Cymetor web service's report generator: writes a one-page PDF of the report's
// dataset (device, dates, customer, sample count and radon average).
package standin.server;

import java.io.ByteArrayOutputStream;
import java.nio.charset.StandardCharsets;
import java.time.Instant;
import java.time.temporal.ChronoUnit;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import standin.server.Store.Dataset;
import standin.server.Store.Report;

final class ReportPdf {

    private ReportPdf() {
    }

    static byte[] make(Report report) {
        Dataset dataset = report.dataset;
        List<String> lines = new ArrayList<>();
        lines.add("Radon measurement report " + report.id + (report.title == null ? "" : ": " + report.title));
        if (dataset != null) {
            lines.add("Device: " + dataset.device.serialNumber);
            lines.add("Dataset: " + dataset.name + " (" + dataset.externalId + ")");
            lines.add("Measurement type: " + dataset.datasetType);
            lines.add("Started at: " + dataset.startedAt + " (" + dataset.timeZone + ")");
            Object customer = dataset.metadata == null ? null : dataset.metadata.get("customer");
            if (customer instanceof Map && ((Map<?, ?>) customer).get("name") != null) {
                lines.add("Customer: " + ((Map<?, ?>) customer).get("name"));
            }
            long sum = 0;
            int count = 0;
            for (Map<String, Object> sample : dataset.samples) {
                Object radon = sample.get("radonShortTermAverage");
                if (radon instanceof Number) {
                    sum += ((Number) radon).longValue();
                    count++;
                }
            }
            lines.add("Samples: " + dataset.samples.size());
            lines.add("Average radon: " + (count == 0 ? "none" : String.valueOf(Math.round((double) sum / count))));
            if (dataset.potentialTamperingDetected) lines.add("Potential tampering detected");
        }
        lines.add("Generated at: " + Instant.now().truncatedTo(ChronoUnit.SECONDS));

        StringBuilder text = new StringBuilder("BT /F1 12 Tf 50 800 Td 16 TL");
        for (String line : lines) text.append(" (").append(escape(line)).append(") Tj T*");
        text.append(" ET");
        String content = text.toString();
        String[] objects = {
            "<< /Type /Catalog /Pages 2 0 R >>",
            "<< /Type /Pages /Kids [3 0 R] /Count 1 >>",
            "<< /Type /Page /Parent 2 0 R /MediaBox [0 0 595 842] /Resources << /Font << /F1 4 0 R >> >> /Contents 5 0 R >>",
            "<< /Type /Font /Subtype /Type1 /BaseFont /Helvetica >>",
            "<< /Length " + content.length() + " >>\nstream\n" + content + "\nendstream",
        };
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        write(out, "%PDF-1.4\n");
        int[] offsets = new int[objects.length];
        for (int i = 0; i < objects.length; i++) {
            offsets[i] = out.size();
            write(out, (i + 1) + " 0 obj\n" + objects[i] + "\nendobj\n");
        }
        int xref = out.size();
        StringBuilder table = new StringBuilder("xref\n0 " + (objects.length + 1) + "\n0000000000 65535 f \n");
        for (int offset : offsets) table.append(String.format("%010d 00000 n \n", offset));
        table.append("trailer\n<< /Size ").append(objects.length + 1).append(" /Root 1 0 R >>\nstartxref\n")
                .append(xref).append("\n%%EOF\n");
        write(out, table.toString());
        return out.toByteArray();
    }

    private static String escape(String line) {
        StringBuilder escaped = new StringBuilder();
        for (char c : line.toCharArray()) {
            if (c == '(' || c == ')' || c == '\\') escaped.append('\\');
            escaped.append(c < 32 || c > 126 ? '?' : c);
        }
        return escaped.toString();
    }

    private static void write(ByteArrayOutputStream out, String text) {
        out.writeBytes(text.getBytes(StandardCharsets.US_ASCII));
    }
}
