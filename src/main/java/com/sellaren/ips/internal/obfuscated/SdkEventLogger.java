/*
 * Turns log event codes into event payloads and hands them to a message listener obtained through
 * an initializer. buildEvent formats the event's message, falls back to the plain message when the
 * formatted one is empty, and attaches the level name, client identifiers, an optional stack trace
 * and the event id. log and logMessage always send. logFormatted sends only reportable events, and
 * onScan relies on it. onScan also marks its request handled, so a repeat call with the same
 * request does nothing. Failures in dispatch are swallowed.
 */
package com.sellaren.ips.internal.obfuscated;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.io.UnsupportedEncodingException;
import java.util.Arrays;
import java.util.Map;
import java.util.MissingFormatArgumentException;

import kotlin.collections.CollectionsKt;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.StringCompanionObject;

public final class SdkEventLogger implements BleScanListener {
    private final ClientInfo loggerContext;
    /**
     * Queried on every dispatch. A null result drops the event.
     */
    private final Initializer<MessageListener> workerGetter;

    public SdkEventLogger(ClientInfo sdkGrayLoggerContext, Initializer<? extends MessageListener> workerGetter) {
        Intrinsics.checkNotNullParameter(sdkGrayLoggerContext, "sdkGrayLoggerContext");
        Intrinsics.checkNotNullParameter(workerGetter, "workerGetter");
        this.loggerContext = sdkGrayLoggerContext;
        this.workerGetter = (Initializer<MessageListener>) workerGetter;
    }

    private final EventPayload buildEvent(LogEventCode logEventCode, Throwable throwable, Object... args) {
        EventPayload grayLogRequestDto = new EventPayload();
        grayLogRequestDto.numberParams.put("event_id", logEventCode.getCode());
        grayLogRequestDto.description = logEventCode.getMessage();
        String str;
        try {
            StringCompanionObject logMessageFormatter = StringCompanionObject.INSTANCE;
            // A format needing more arguments than supplied throws MissingFormatArgumentException
            // and leaves the message empty. Other formatting errors are not caught here.
            str = String.format(logEventCode.getMessageFormat(), Arrays.copyOf(args, args.length));
            Intrinsics.checkNotNullExpressionValue(str, "format(format, *args)");
        } catch (MissingFormatArgumentException e) {
            str = "";
        }
        grayLogRequestDto.category = str;
        Intrinsics.checkNotNullExpressionValue(str, "fullMessage");
        // Example: log passes no arguments, so a format containing %s fails, and the category
        // becomes the plain description.
        if (str.length() == 0) {
            grayLogRequestDto.category = grayLogRequestDto.description;
        }
        // Parameters go into the payload's own map.
        Map<String, String> map = grayLogRequestDto.stringParams;
        if (throwable != null) {
            map.put("exception", stackTraceToString(throwable));
        }
        map.put("event_type", levelName(logEventCode));
        map.put("customer_id", this.loggerContext.getCustomerId());
        // Joined with ", ", with no prefix or suffix and no limit. Example: keys a and b give "a,
        // b".
        map.put("map_keys", CollectionsKt.joinToString(this.loggerContext.getMapKeys(), ", ", "", "", -1, "...", null));
        map.put("device_id", this.loggerContext.getDeviceId());
        map.put("sdk_version", this.loggerContext.getSdkVersion());
        return grayLogRequestDto;
    }

    private final String levelName(LogEventCode logEventCode) {
        LogEventCode.Level level = logEventCode.getLevel();
        switch (level) {
            case ERROR:
                return "ERROR";
            case DEBUG:
                return "DEBUG";
            case INFO:
                return "INFO";
            default:
                return "<unknown>";
        }
    }

    private final String stackTraceToString(Throwable throwable) {
        ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream();
        // The trace is printed into an in-memory buffer and decoded as UTF8; an unsupported
        // encoding yields an empty string.
        throwable.printStackTrace(new PrintStream(byteArrayOutputStream));
        try {
            String stackTrace = byteArrayOutputStream.toString("UTF8");
            Intrinsics.checkNotNullExpressionValue(stackTrace, "os.toString(\"UTF8\")");
            return stackTrace;
        } catch (UnsupportedEncodingException e) {
            return "";
        }
    }

    @Override // com.sellaren.ips.internal.obfuscated.BleScanListener
    public void log(LogEventCode logEventCode, Throwable throwable) {
        Intrinsics.checkNotNullParameter(logEventCode, "eventId");
        enqueue(buildEvent(logEventCode, throwable, new Object[0]));
    }

    public void logFormatted(LogEventCode logEventCode, Throwable throwable, String... params) {
        Intrinsics.checkNotNullParameter(logEventCode, "eventId");
        Intrinsics.checkNotNullParameter(params, "fullMessageParams");
        // Non-reportable events are dropped without a payload being built.
        if (logEventCode.isReportable()) {
            enqueue(buildEvent(logEventCode, throwable, Arrays.copyOf(params, params.length)));
        }
    }

    @Override // com.sellaren.ips.internal.obfuscated.BleScanListener
    public void logMessage(LogEventCode logEventCode, String... params) {
        Intrinsics.checkNotNullParameter(logEventCode, "eventId");
        Intrinsics.checkNotNullParameter(params, "fullMessageParams");
        enqueue(buildEvent(logEventCode, (Throwable) null, Arrays.copyOf(params, params.length)));
    }

    private final void enqueue(EventPayload grayLogRequestDto) {
        // Sends synchronously on the caller's thread.
        dispatch(grayLogRequestDto);
    }

    // Failures while handing the event to the worker are ignored.
    private final void dispatch(EventPayload grayLogRequestDto) {
        // Catches any Exception from the initializer or the listener, so logging does not throw
        // from here; Errors still propagate.
        try {
            MessageListener worker = this.workerGetter.get();
            if (worker != null) {
                worker.onMessage(grayLogRequestDto);
            }
        } catch (Exception e) {
        }
    }

    @Override // com.sellaren.ips.internal.obfuscated.BleScanListener
    public void onScan(LogRequest logRequest) {
        Intrinsics.checkNotNullParameter(logRequest, "e");
        // Makes onScan idempotent for a given request.
        if (logRequest.isHandled()) {
            return;
        }
        LogEventCode eventCode = logRequest.getEventCode();
        Exception exception = logRequest.getException();
        String[] params = logRequest.getParams();
        logFormatted(eventCode, exception, Arrays.copyOf(params, params.length));
        // Set even when the event was not reportable and nothing was sent.
        logRequest.setHandled(true);
    }
}
