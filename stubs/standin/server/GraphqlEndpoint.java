// Stands in for the Cymetor web service's GraphQL endpoint: runs the app's queries and mutations with
// graphql-java against schema.graphqls, answering from the Store.
package standin.server;

import graphql.ExecutionInput;
import graphql.GraphQL;
import graphql.GraphQLContext;
import graphql.execution.CoercedVariables;
import graphql.language.StringValue;
import graphql.language.Value;
import graphql.schema.Coercing;
import graphql.schema.CoercingParseLiteralException;
import graphql.schema.CoercingParseValueException;
import graphql.schema.DataFetcher;
import graphql.schema.DataFetchingEnvironment;
import graphql.schema.GraphQLScalarType;
import graphql.schema.idl.RuntimeWiring;
import graphql.schema.idl.SchemaGenerator;
import graphql.schema.idl.SchemaParser;
import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.time.Instant;
import java.time.LocalDateTime;
import java.time.OffsetDateTime;
import java.time.ZoneOffset;
import java.time.temporal.ChronoUnit;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Objects;
import standin.server.Store.Comment;
import standin.server.Store.Company;
import standin.server.Store.Dataset;
import standin.server.Store.Device;
import standin.server.Store.Email;
import standin.server.Store.Message;
import standin.server.Store.Report;
import standin.server.Store.ReportJob;
import standin.server.Store.User;

final class GraphqlEndpoint {

    /** How long a report job runs before its PDF is made. */
    private static final Duration REPORT_JOB_DURATION = Duration.ofSeconds(2);

    private final Store store;
    private final String baseUrl;
    private final GraphQL graphQL;

    GraphqlEndpoint(Store store, String baseUrl) {
        this.store = store;
        this.baseUrl = baseUrl;
        String schema;
        try (InputStream in = GraphqlEndpoint.class.getResourceAsStream("schema.graphqls")) {
            schema = new String(in.readAllBytes(), StandardCharsets.UTF_8);
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
        RuntimeWiring wiring = RuntimeWiring.newRuntimeWiring()
                .scalar(DATE_TIME)
                .type("Query", t -> t.dataFetcher("viewer", env -> user(env)))
                .type("Viewer", t -> t
                        .dataFetcher("profile", env -> env.getSource())
                        .dataFetcher("paginatedMessages", this::paginatedMessages))
                .type("Company", t -> t
                        .dataFetcher("devices", env -> new ArrayList<>(((Company) env.getSource()).devices.values()))
                        .dataFetcher("device", env -> ((Company) env.getSource()).devices.get(env.<String>getArgument("serialNumber")))
                        .dataFetcher("reportGenerationJob", env -> {
                            ReportJob job = ((Company) env.getSource()).jobs.get(Integer.valueOf(env.<String>getArgument("jobId")));
                            return job == null ? null : job(job, false);
                        }))
                .type("Device", t -> t.dataFetcher("datasetsByExternalIds", this::datasetsByExternalIds))
                .type("Dataset", t -> t.dataFetcher("comment", env -> {
                    Comment comment = ((Dataset) env.getSource()).commented;
                    return comment == null ? null : comment.comment;
                }))
                .type("Mutation", t -> t
                        .dataFetcher("connectToDevice", signedIn(this::connectToDevice))
                        .dataFetcher("confirmDeviceOwnership", signedIn(this::confirmDeviceOwnership))
                        .dataFetcher("assignLatestSampleRecordingDateToDevice", signedIn(this::assignLatestSampleRecordingDate))
                        .dataFetcher("updateDeviceFirmwareVersion", signedIn(this::updateFirmwareVersion))
                        .dataFetcher("createDataset", signedIn(this::createDataset))
                        .dataFetcher("commentDataset", signedIn(this::commentDataset))
                        .dataFetcher("generateReport", signedIn(this::generateReport))
                        .dataFetcher("sendReportByEmail", signedIn(this::sendReportByEmail))
                        .dataFetcher("refreshAccessToken", this::refreshAccessToken))
                .build();
        graphQL = GraphQL.newGraphQL(new SchemaGenerator().makeExecutableSchema(new SchemaParser().parse(schema), wiring)).build();
    }

    /** Runs one GraphQL request for the user of the request's access token (null when it has none). */
    Map<String, Object> execute(Map<String, Object> request, User user) {
        @SuppressWarnings("unchecked")
        Map<String, Object> variables = (Map<String, Object>) request.get("variables");
        ExecutionInput input = ExecutionInput.newExecutionInput()
                .query((String) request.get("query"))
                .operationName((String) request.get("operationName"))
                .variables(variables == null ? Map.of() : variables)
                .graphQLContext(context -> {
                    if (user != null) context.of("user", user);
                })
                .build();
        synchronized (store) {
            return graphQL.execute(input).toSpecification();
        }
    }

    private static User user(DataFetchingEnvironment env) {
        return env.getGraphQlContext().get("user");
    }

    private interface UserFetcher {
        Object get(DataFetchingEnvironment env, User user);
    }

    /** Mutations other than the token refresh answer "unauthorized" without a live access token. */
    private static DataFetcher<Object> signedIn(UserFetcher fetcher) {
        return env -> {
            User user = user(env);
            return user == null ? failed("unauthorized", "The access token is missing, unknown or expired") : fetcher.get(env, user);
        };
    }

    private static Map<String, Object> succeeded(Object result) {
        Map<String, Object> payload = new LinkedHashMap<>();
        payload.put("successful", true);
        payload.put("result", result);
        payload.put("messages", List.of());
        return payload;
    }

    private static Map<String, Object> failed(String code, String text) {
        Map<String, Object> message = new LinkedHashMap<>();
        message.put("code", code);
        message.put("field", null);
        message.put("message", text);
        Map<String, Object> payload = new LinkedHashMap<>();
        payload.put("successful", false);
        payload.put("result", null);
        payload.put("messages", List.of(message));
        return payload;
    }

    private Object connectToDevice(DataFetchingEnvironment env, User user) {
        Device device = store.device(user.company, env.getArgument("serialNumber"));
        boolean newCertificate = device.calibrationExpiredAt != null
                && !device.calibrationExpiredAt.equals(device.calibrationSeenAtConnect);
        device.calibrationSeenAtConnect = device.calibrationExpiredAt;
        Map<String, Object> connected = new HashMap<>();
        connected.put("hasNewCalibrationCertificate", newCertificate);
        return succeeded(connected);
    }

    private Object confirmDeviceOwnership(DataFetchingEnvironment env, User user) {
        Device device = user.company.devices.get(env.<String>getArgument("serialNumber"));
        if (device == null) return failed("not_found", "No such device");
        if (device.ownershipConfirmedAt == null) device.ownershipConfirmedAt = Instant.now();
        return succeeded(device);
    }

    private Object assignLatestSampleRecordingDate(DataFetchingEnvironment env, User user) {
        Device device = user.company.devices.get(env.<String>getArgument("deviceSerialNumber"));
        if (device == null) return failed("not_found", "No such device");
        device.latestSampleRecordedAt = env.getArgument("recordedAt");
        return succeeded(device);
    }

    private Object updateFirmwareVersion(DataFetchingEnvironment env, User user) {
        Device device = user.company.devices.get(env.<String>getArgument("serialNumber"));
        if (device == null) return failed("not_found", "No such device");
        device.firmwareVersion = env.getArgument("firmwareVersion");
        return succeeded(device);
    }

    /** Makes the dataset, or replaces it when the same external id is uploaded again (its comment stays). */
    private Object createDataset(DataFetchingEnvironment env, User user) {
        Device device = store.device(user.company, env.getArgument("deviceSerialNumber"));
        String externalId = env.getArgument("externalId");
        Dataset previous = store.dataset(user.company, externalId);
        Dataset dataset = new Dataset();
        dataset.externalId = externalId;
        dataset.device = device;
        dataset.datasetType = env.getArgument("datasetType");
        dataset.durationInSeconds = env.getArgument("durationInSeconds");
        dataset.delayInSeconds = env.getArgument("delayInSeconds");
        dataset.name = env.getArgument("name");
        dataset.startedAt = env.getArgument("startedAt");
        dataset.metadata = env.getArgument("metadata");
        dataset.samples = env.getArgument("samples");
        dataset.timeZone = env.getArgument("timeZone");
        dataset.potentialTamperingDetected = env.getArgument("potentialTamperingDetected");
        dataset.starterUserId = env.getArgument("starterUserId");
        dataset.commented = previous == null ? null : previous.commented;
        if (previous != null) previous.device.datasets.remove(externalId);
        device.datasets.put(externalId, dataset);
        device.calibrationExpiredAt = env.getArgument("deviceCalibrationExpiresAt");
        return succeeded(dataset);
    }

    private Object commentDataset(DataFetchingEnvironment env, User user) {
        Dataset dataset = store.dataset(user.company, env.getArgument("datasetExternalId"));
        if (dataset == null) return failed("not_found", "No such dataset");
        Comment comment = new Comment();
        comment.comment = env.getArgument("comment");
        comment.protocolViolations = env.getArgument("protocolViolations");
        comment.temporaryConditions = env.getArgument("temporaryConditions");
        List<Map<String, Object>> attachments = new ArrayList<>();
        for (Map<String, Object> attachment : env.<List<Map<String, Object>>>getArgument("attachments")) {
            Map<String, Object> kept = new LinkedHashMap<>();
            kept.put("type", attachment.get("type") == null ? "IMAGE" : attachment.get("type"));
            kept.put("url", attachment.get("url"));
            attachments.add(kept);
        }
        comment.attachments = attachments;
        dataset.commented = comment;
        return succeeded(comment);
    }

    private Object generateReport(DataFetchingEnvironment env, User user) {
        Report report = user.company.reports.get(env.<String>getArgument("reportId"));
        if (report == null) return failed("not_found", "No such report");
        ReportJob job = new ReportJob();
        job.id = store.nextId();
        job.report = report;
        job.createdAt = Instant.now();
        user.company.jobs.put(job.id, job);
        return succeeded(job(job, true));
    }

    /** A job is PENDING when made, RUNNING until its duration has passed, then COMPLETED with its PDF. */
    private Map<String, Object> job(ReportJob job, boolean justMade) {
        boolean done = Duration.between(job.createdAt, Instant.now()).compareTo(REPORT_JOB_DURATION) >= 0;
        Report report = job.report;
        if (done && report.pdf == null) {
            report.pdf = ReportPdf.make(report);
            report.pdfFileUrl = baseUrl + "/reports/" + report.id + ".pdf";
        }
        Map<String, Object> view = new LinkedHashMap<>();
        view.put("id", job.id);
        view.put("state", done ? "COMPLETED" : justMade ? "PENDING" : "RUNNING");
        view.put("report", done ? report : null);
        return view;
    }

    private Object sendReportByEmail(DataFetchingEnvironment env, User user) {
        Report report = user.company.reports.get(env.<String>getArgument("reportId"));
        if (report == null) return failed("not_found", "No such report");
        Email email = new Email();
        email.reportId = report.id;
        List<String> recipients = env.getArgument("recipientEmails");
        email.recipients = recipients == null ? List.of() : recipients;
        email.ccCurrentUser = Boolean.TRUE.equals(env.getArgument("ccCurrentUser"));
        email.customMessage = env.getArgument("customMessage");
        email.includeCompanyLogo = Boolean.TRUE.equals(env.getArgument("includeCompanyLogo"));
        email.sender = user.email;
        store.recordEmail(email);
        return succeeded(report);
    }

    private Object refreshAccessToken(DataFetchingEnvironment env) {
        String[] tokens = store.refresh(env.getArgument("refreshToken"));
        if (tokens == null) return failed("invalid_token", "Unknown refresh token");
        Map<String, Object> token = new LinkedHashMap<>();
        token.put("accessToken", tokens[0]);
        token.put("refreshToken", tokens[1]);
        return succeeded(token);
    }

    /** The datasets of the given external ids that the device has, in the order asked; COMMENTED keeps the commented ones. */
    private Object datasetsByExternalIds(DataFetchingEnvironment env) {
        Device device = env.getSource();
        List<String> scopes = env.getArgument("scopes");
        boolean commentedOnly = scopes != null && scopes.contains("COMMENTED");
        List<Dataset> datasets = new ArrayList<>();
        for (String externalId : env.<List<String>>getArgument("externalIds")) {
            Dataset dataset = device.datasets.get(externalId);
            if (dataset != null && (!commentedOnly || dataset.commented != null)) datasets.add(dataset);
        }
        return datasets;
    }

    /** One page (numbered from 1) of the messages in scope; itemsPerPage 0 gives only the count. */
    private Object paginatedMessages(DataFetchingEnvironment env) {
        User user = env.getSource();
        List<String> scopes = env.getArgument("scopes");
        List<Message> messages = new ArrayList<>();
        for (Message message : store.messages()) {
            if (scopes != null && scopes.contains("NOT_READ_BY_USER") && user.readAt.containsKey(message.id)) continue;
            messages.add(message);
        }
        List<Map<String, Object>> sort = env.getArgument("sort");
        if (sort != null) {
            Comparator<Message> order = null;
            for (Map<String, Object> key : sort) {
                Comparator<Message> byPublished = Comparator.comparing(m -> m.publishedAt);
                if ("DESC".equals(key.get("direction"))) byPublished = byPublished.reversed();
                order = order == null ? byPublished : order.thenComparing(byPublished);
            }
            if (order != null) messages.sort(order);
        }
        Map<String, Object> pagination = env.getArgument("pagination");
        int page = Math.max(1, (Integer) pagination.get("page"));
        int perPage = (Integer) pagination.get("itemsPerPage");
        int total = messages.size();
        int pages = perPage <= 0 ? 0 : (total + perPage - 1) / perPage;
        List<Map<String, Object>> entries = new ArrayList<>();
        if (perPage > 0) {
            for (Message message : messages.subList(Math.min(total, (page - 1) * perPage), Math.min(total, page * perPage))) {
                Map<String, Object> entry = new LinkedHashMap<>();
                entry.put("id", message.id);
                entry.put("title", message.title);
                entry.put("readAt", user.readAt.get(message.id));
                entry.put("publishedAt", message.publishedAt);
                entries.add(entry);
            }
        }
        Map<String, Object> metadata = new LinkedHashMap<>();
        metadata.put("previousPage", page > 1 ? page - 1 : null);
        metadata.put("nextPage", page < pages ? page + 1 : null);
        metadata.put("currentPage", page);
        metadata.put("totalPages", pages);
        metadata.put("totalEntries", total);
        Map<String, Object> result = new LinkedHashMap<>();
        result.put("entries", entries);
        result.put("metadata", metadata);
        return result;
    }

    /** ISO-8601 date-times; answers are written in UTC to the second, e.g. 2024-03-01T12:00:00Z. */
    static final GraphQLScalarType DATE_TIME = GraphQLScalarType.newScalar()
            .name("DateTime")
            .coercing(new Coercing<Instant, String>() {
                @Override
                public String serialize(Object value, GraphQLContext context, Locale locale) {
                    return value instanceof Instant ? ((Instant) value).truncatedTo(ChronoUnit.SECONDS).toString() : Objects.toString(value);
                }

                @Override
                public Instant parseValue(Object input, GraphQLContext context, Locale locale) {
                    Instant instant = input instanceof String ? parse((String) input) : null;
                    if (instant == null) throw new CoercingParseValueException("Not an ISO-8601 date-time: " + input);
                    return instant;
                }

                @Override
                public Instant parseLiteral(Value<?> input, CoercedVariables variables, GraphQLContext context, Locale locale) {
                    Instant instant = input instanceof StringValue ? parse(((StringValue) input).getValue()) : null;
                    if (instant == null) throw new CoercingParseLiteralException("Not an ISO-8601 date-time: " + input);
                    return instant;
                }
            })
            .build();

    static Instant parse(String text) {
        try {
            return OffsetDateTime.parse(text).toInstant();
        } catch (RuntimeException withoutOffset) {
            try {
                return LocalDateTime.parse(text).toInstant(ZoneOffset.UTC);
            } catch (RuntimeException notIso) {
                return null;
            }
        }
    }
}
