/*
 * Checks how FileAppender stores log events. Each event becomes one Base64-encoded JSON line in
 * pay.log, written to the external folder while it has room, then to the internal one. When
 * neither folder has room, old logs are cleaned and the event is handed to a network appender. The
 * tests also cover the fields added per level and integration mode, and how an upload filter
 * renames a finished file and hands it off.
 */
package cn.uc.paysdk.log.appender;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.util.Base64;
import android.util.Log;

import cn.uc.paysdk.common.CommonVars;
import cn.uc.paysdk.log.LogContext;
import cn.uc.paysdk.log.LogEvent;
import cn.uc.paysdk.log.NetworkAppender;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class FileAppenderTest {
    private final FileAppender appender = new FileAppender();
    private final List<String> sent = new ArrayList<>();
    private LogContext context;

    @Before
    public void setUp() {
        // CommonVars.context is set first because LogContext is built from it. The mode is reset
        // to 0 because it is a static that another test sets to 1.
        CommonVars.context = RuntimeEnvironment.getApplication();
        CommonVars.INTEGRATION_MODE = 0;
        context = new LogContext(CommonVars.context);
        appender.setFileName("pay.log");
    }

    private static LogEvent event(String message, int level) {
        // Every event shares module pay, action init and code 7, which the file shows as class
        // pay_init and code 7; only message and level vary.
        return new LogEvent("pay", "init", level, 7, message, "detail", 12);
    }

    /**
     * Reads pay.log in a folder and Base64-decodes each line back into JSON; a missing file gives
     * an empty list rather than an error.
     */
    private static List<JSONObject> lines(String folder) throws Exception {
        List<JSONObject> events = new ArrayList<>();
        File file = new File(folder, "pay.log");
        if (file.exists()) {
            for (String line : Files.readAllLines(file.toPath())) {
                events.add(new JSONObject(new String(Base64.decode(line, Base64.DEFAULT), StandardCharsets.UTF_8)));
            }
        }
        return events;
    }

    @Test
    public void appendWritesOneLinePerEventToTheFolderWithRoom() throws Exception {
        appender.append(context, event("first", Log.INFO));
        // append only queues the write. A latch task queued behind it on FILE_EXECUTOR relies on
        // tasks running in submission order, so the write is done before appendNow writes
        // synchronously.
        CountDownLatch written = new CountDownLatch(1);
        LogContext.FILE_EXECUTOR.execute(written::countDown);
        assertTrue(written.await(5, TimeUnit.SECONDS));
        // The event with an empty message is not written, which is why the file ends with two
        // lines, not three.
        appender.appendNow(context, event("", Log.INFO));
        appender.appendNow(context, event("second", Log.DEBUG));

        List<JSONObject> external = lines(context.getExternalLogPath());
        assertEquals(2, external.size());
        JSONObject first = external.get(0);
        assertEquals("pay_init", first.getString("class"));
        assertEquals("first", first.getString("msg"));
        assertEquals(7, first.getInt("code"));
        // Only the INFO event carries runtime; the DEBUG one does not, and with mode 0 no gameid
        // is added.
        assertTrue(first.has("runtime"));
        assertFalse(first.has("gameid"));
        assertFalse(external.get(1).has("runtime"));

        // Raising the external limit to Long.MAX_VALUE leaves that folder without room. The next
        // event lands in the internal folder and the external file stays at two lines.
        context.getConfig().setExternalLimit(Long.MAX_VALUE);
        appender.appendNow(context, event("third", Log.DEBUG));
        assertEquals("third", lines(context.getInternalLogPath()).get(0).getString("msg"));
        assertEquals(2, lines(context.getExternalLogPath()).size());
    }

    @Test
    public void gameIdIsAddedInIntegrationModeOne() throws Exception {
        CommonVars.INTEGRATION_MODE = 1;
        CommonVars.GAME_ID = "game-9";
        appender.appendNow(context, event("first", Log.DEBUG));
        assertEquals("game-9", lines(context.getExternalLogPath()).get(0).getString("gameid"));
    }

    @Test
    public void withNoRoomOldLogsAreCleanedAndTheEventGoesToTheNetwork() throws Exception {
        File old = new File(context.getInternalLogPath(), "old.log");
        old.getParentFile().mkdirs();
        assertTrue(old.createNewFile());
        // Dated three days back (3 × 24 × 3600 × 1000 = 259,200,000 ms, the last factor long so
        // nothing overflows), old enough that cleanup deletes it.
        old.setLastModified(System.currentTimeMillis() - 3 * 24 * 3600 * 1000L);
        context.getConfig().setExternalLimit(Long.MAX_VALUE);
        context.getConfig().setInternalLimit(Long.MAX_VALUE);

        // With no network appender set, this event goes nowhere; the recorded list later holds
        // only sent.
        appender.appendNow(context, event("dropped", Log.DEBUG));
        appender.setNetworkAppender(new NetworkAppender() {
            @Override
            public void append(LogContext context, LogEvent logEvent) {
                sent.add(logEvent.getMessage());
            }

            @Override
            public void appendNow(LogContext context, LogEvent logEvent) {
            }
        });
        // The fallback calls the network appender's append, not appendNow, so only the overridden
        // append records anything.
        appender.appendNow(context, event("sent", Log.DEBUG));

        assertFalse(old.exists());
        assertEquals(List.of("sent"), sent);
        assertTrue(lines(context.getInternalLogPath()).isEmpty());
    }

    @Test
    public void anAcceptedFileIsRenamedAndUploaded() throws Exception {
        // The filter receives the full path of the current log file, which is why logFile::equals
        // accepts exactly that file.
        String logFile = new File(context.getExternalLogPath(), "pay.log").getPath();
        appender.setUploader(sent::add);
        appender.setFilter(fileName -> false);
        appender.appendNow(context, event("kept", Log.DEBUG));
        assertTrue(sent.isEmpty());

        appender.setFilter(logFile::equals);
        // Once accepted, the file is renamed and its new path goes to the uploader. It holds both
        // kept and uploaded, so the check runs after this event has been written.
        appender.appendNow(context, event("uploaded", Log.DEBUG));
        assertEquals(1, sent.size());
        assertFalse(new File(logFile).exists());
        assertEquals(2, Files.readAllLines(new File(sent.get(0)).toPath()).size());

        appender.setFilter(fileName -> false);
        // Writing after the upload starts a new pay.log whose first line is this event.
        appender.appendNow(context, event("new file", Log.DEBUG));
        assertEquals("new file", lines(context.getExternalLogPath()).get(0).getString("msg"));
    }
}
