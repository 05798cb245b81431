// Stands in for the Cymetor web service's data: users and their tokens, companies, devices, datasets,
// comments, photos, reports and their jobs, report e-mails and messages, all kept in memory.
package standin.server;

import java.time.Duration;
import java.time.Instant;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;

public final class Store {

    public static final class User {
        public String id;
        public String email;
        public String name;
        public String phoneNumber = "";
        public String preferredUnitSystem = "METRIC";
        public Company company;
        public final Map<String, Instant> readAt = new HashMap<>();
    }

    public static final class Company {
        public String name;
        public final Map<String, Device> devices = new LinkedHashMap<>();
        public final Map<String, Object> datasetSettings = new LinkedHashMap<>();
        public final Map<Integer, ReportJob> jobs = new HashMap<>();
        public final Map<String, Report> reports = new HashMap<>();
    }

    public static final class Device {
        public String name;
        public String serialNumber;
        public Instant latestSampleRecordedAt;
        public Instant ownershipConfirmedAt;
        public Instant insertedAt;
        public boolean isFirstOccurence;
        public Instant calibratedAt;
        public Instant calibrationExpiredAt;
        public Instant firmwareVersion;
        public Instant calibrationSeenAtConnect;
        public final List<Map<String, Object>> uploadedSamples = new ArrayList<>();
        public final Map<String, Dataset> datasets = new LinkedHashMap<>();
    }

    public static final class Dataset {
        public String externalId;
        public Instant startedAt;
        public String name;
        public String datasetType;
        public int durationInSeconds;
        public int delayInSeconds;
        public String timeZone;
        public boolean potentialTamperingDetected;
        public Object starterUserId;
        public Map<String, Object> metadata;
        public List<Map<String, Object>> samples;
        public Device device;
        public Comment commented;
    }

    public static final class Comment {
        public String comment;
        public String protocolViolations;
        public String temporaryConditions;
        public List<Map<String, Object>> attachments;
    }

    public static final class Report {
        public String id;
        public String title;
        public Dataset dataset;
        public String pdfFileUrl;
        public byte[] pdf;
    }

    public static final class ReportJob {
        public int id;
        public Report report;
        public Instant createdAt;
    }

    public static final class Email {
        public String reportId;
        public List<String> recipients;
        public boolean ccCurrentUser;
        public String customMessage;
        public boolean includeCompanyLogo;
        public String sender;
    }

    public static final class Message {
        public String id;
        public String title;
        public String body;
        public Instant publishedAt;
    }

    private static final class Session {
        User user;
        Instant expiresAt;
    }

    private final Map<String, User> usersByEmail = new HashMap<>();
    private final Map<String, Session> accessTokens = new HashMap<>();
    private final Map<String, User> refreshTokens = new HashMap<>();
    private final Set<String> seenSerials = new HashSet<>();
    private final Map<String, byte[]> photos = new HashMap<>();
    private final Map<String, Report> reportsById = new HashMap<>();
    private final List<Message> messages = new ArrayList<>();
    private final List<Email> emails = new ArrayList<>();
    private Duration accessTokenLifetime = Duration.ofHours(1);
    private int nextId = 1;

    synchronized int nextId() {
        return nextId++;
    }

    /** Finds the user by e-mail or makes one, with a company of its own, as the sign-in pages do. */
    public synchronized User signIn(String email, String name, String companyName) {
        User user = usersByEmail.get(email);
        if (user == null) {
            user = new User();
            user.id = String.valueOf(nextId());
            user.email = email;
            user.name = name == null || name.isEmpty() ? email : name;
            user.company = new Company();
            user.company.name = companyName == null || companyName.isEmpty() ? user.name : companyName;
            settings(user.company.datasetSettings);
            usersByEmail.put(email, user);
        }
        return user;
    }

    /** A new company's dataset settings: the choices its start-measurement form offers. */
    private static void settings(Map<String, Object> settings) {
        settings.put("defaultDelayInSeconds", 0);
        settings.put("defaultDurationInSeconds", 48 * 3600);
        settings.put("defaultMeasurementType", "INITIAL");
        option(settings, "buildingType", "Single-family house", "Multi-family house", "Commercial building");
        option(settings, "floor", "Basement", "Ground floor", "First floor");
        option(settings, "foundationType", "Basement", "Slab on grade", "Crawlspace");
        option(settings, "mitigationSystem", "None", "Sub-slab depressurization", "Ventilation");
        option(settings, "roomType", "Living room", "Bedroom", "Office");
        option(settings, "ventilation", "Natural", "Mechanical exhaust", "Balanced");
    }

    private static void option(Map<String, Object> settings, String name, String... options) {
        String capitalized = Character.toUpperCase(name.charAt(0)) + name.substring(1);
        settings.put("default" + capitalized, options[0]);
        settings.put(name + "Options", List.of(options));
    }

    /** Issues a new access and refresh token pair for the user: {access, refresh}. */
    public synchronized String[] issueTokens(User user) {
        Session session = new Session();
        session.user = user;
        session.expiresAt = Instant.now().plus(accessTokenLifetime);
        String access = UUID.randomUUID().toString();
        String refresh = UUID.randomUUID().toString();
        accessTokens.put(access, session);
        refreshTokens.put(refresh, user);
        return new String[] {access, refresh};
    }

    /** The user of a live access token; null for a missing, unknown or expired one. */
    public synchronized User userFor(String accessToken) {
        Session session = accessToken == null ? null : accessTokens.get(accessToken);
        if (session == null || !Instant.now().isBefore(session.expiresAt)) return null;
        return session.user;
    }

    /** Trades a refresh token for a new pair; the refresh token stays good, so calls may trade it at once. Null when unknown. */
    public synchronized String[] refresh(String refreshToken) {
        User user = refreshTokens.get(refreshToken);
        return user == null ? null : issueTokens(user);
    }

    public synchronized void setAccessTokenLifetime(Duration lifetime) {
        accessTokenLifetime = lifetime;
    }

    /** Makes every access token issued so far expired. */
    public synchronized void expireAccessTokens() {
        Instant now = Instant.now();
        for (Session session : accessTokens.values()) session.expiresAt = now;
    }

    /** The company's device, added as pending (ownership not confirmed) when it is new to it. */
    synchronized Device device(Company company, String serialNumber) {
        Device device = company.devices.get(serialNumber);
        if (device == null) {
            device = new Device();
            device.name = serialNumber;
            device.serialNumber = serialNumber;
            device.insertedAt = Instant.now();
            device.isFirstOccurence = seenSerials.add(serialNumber);
            company.devices.put(serialNumber, device);
        }
        return device;
    }

    synchronized Dataset dataset(Company company, String externalId) {
        for (Device device : company.devices.values()) {
            Dataset dataset = device.datasets.get(externalId);
            if (dataset != null) return dataset;
        }
        return null;
    }

    synchronized Report newReport(Company company, Dataset dataset, String title) {
        Report report = new Report();
        report.id = String.valueOf(nextId());
        report.dataset = dataset;
        report.title = title;
        company.reports.put(report.id, report);
        reportsById.put(report.id, report);
        return report;
    }

    synchronized Report report(String id) {
        return reportsById.get(id);
    }

    synchronized void recordEmail(Email email) {
        emails.add(email);
    }

    /** The report e-mails sent so far. */
    public synchronized List<Email> emails() {
        return new ArrayList<>(emails);
    }

    synchronized void putPhoto(String path, byte[] content) {
        photos.put(path, content);
    }

    synchronized byte[] photo(String path) {
        return photos.get(path);
    }

    synchronized boolean hasPhotoSlot(String path) {
        return photos.containsKey(path);
    }

    /** Publishes a message to every user, as the service's staff would. */
    public synchronized Message publishMessage(String title, String body) {
        Message message = new Message();
        message.id = String.valueOf(nextId());
        message.title = title;
        message.body = body;
        message.publishedAt = Instant.now();
        messages.add(message);
        return message;
    }

    synchronized List<Message> messages() {
        return new ArrayList<>(messages);
    }

    synchronized Message message(String id) {
        for (Message message : messages) if (message.id.equals(id)) return message;
        return null;
    }
}
