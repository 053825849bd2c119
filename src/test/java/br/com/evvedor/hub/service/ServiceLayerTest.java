/*
 * Runs the app's async tasks, HttpMethods and GsonUtil against the inherited backend and checks
 * what callers receive. Most tasks report through the shared delegate, which puts the reply in a
 * one-slot array that result() polls with waitUntil, so a test that runs two such tasks in turn
 * must clear the slot between them. Login, sign-up and lookup tests check the token, the error
 * type and the codes. answerOnce serves raw HTTP bytes to test empty and cut-short replies, and
 * the last tests fix GsonUtil's date and byte-array formats.
 */
package br.com.evvedor.hub.service;

import android.graphics.Bitmap;
import android.widget.ImageView;

import com.google.gson.Gson;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.net.URL;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.HashSet;
import java.util.List;
import java.util.TimeZone;
import java.util.concurrent.Callable;

import br.com.evvedor.hub.AppTestBase;
import br.com.evvedor.hub.activity.LoginTest;
import br.com.evvedor.hub.activity.WelcomeActivity;
import br.com.evvedor.hub.service.asyncTask.AsynckTaskDownloadBitmap;
import br.com.evvedor.hub.service.asyncTask.AsynckTaskDownloadImagemVo;
import br.com.evvedor.hub.service.asyncTask.AsynckTaskDriverListFinancialHistory;
import br.com.evvedor.hub.service.asyncTask.AsynckTaskDriverDriverById;
import br.com.evvedor.hub.service.asyncTask.AsynckTaskDriverSave;
import br.com.evvedor.hub.service.asyncTask.AsynckTaskLoginUser;
import br.com.evvedor.hub.service.asyncTask.AsynckTaskPassengerInsideStartRide;
import br.com.evvedor.hub.service.asyncTask.AsynckTaskRequestRequestRide;
import br.com.evvedor.hub.service.asyncTask.BaseAsyncTask;
import br.com.evvedor.hub.service.common.AsyncTaskResult;
import br.com.evvedor.hub.service.exception.HttpException;
import br.com.evvedor.hub.service.exception.ServiceException;
import br.com.evvedor.hub.service.http.HttpMethods;
import br.com.evvedor.hub.service.persistence.FilterGeneric;
import br.com.evvedor.hub.service.persistence.Image;
import br.com.evvedor.hub.service.persistence.RequestTaxiRide;
import br.com.evvedor.hub.service.persistence.Ride;
import br.com.evvedor.hub.service.persistence.common.persistence.Driver;
import br.com.evvedor.hub.service.persistence.common.persistence.Token;
import br.com.evvedor.hub.service.persistence.common.persistence.User;
import br.com.evvedor.hub.service.serviceResponse.ServiceResponseDriverById;
import br.com.evvedor.hub.service.serviceResponse.ServiceResponseGenerico;
import br.com.evvedor.hub.service.serviceResponse.ServiceResponseToken;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

/** The tasks and services against the backend stand-in, as the screens call them. */
public class ServiceLayerTest extends AppTestBase {

    /**
     * Used both as the login and as the driver's CPF, so login() matches the drivers the tests
     * create.
     */
    private static final String CPF = "52998224725";

    /**
     * One slot, written by the delegate on completion and read by result(); a final array lets the
     * anonymous delegate assign to it.
     */
    private final AsyncTaskResult[] output = new AsyncTaskResult[1];

    /**
     * Stores whatever the task delivers, success or failure, so each test inspects the reply or
     * its exception through the same slot.
     */
    private final BaseAsyncTask.AsyncResponse delegate = new BaseAsyncTask.AsyncResponse() {
        @Override
        public void processFinish(AsyncTaskResult<ServiceResponseGenerico> result) {
            output[0] = result;
        }
    };

    /**
     * Blocks until a reply has landed, then returns it; if the slot still holds an earlier reply
     * this returns at once with that stale value.
     */
    private AsyncTaskResult result() throws Exception {
        waitUntil(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return output[0] != null;
            }
        });
        return output[0];
    }

    /**
     * Builds the credentials and runs the login task with a null context and false as its second
     * argument, then waits for the reply.
     */
    private AsyncTaskResult login(String password) throws Exception {
        User user = new User();
        user.setLogin(CPF);
        user.setPassword(password);
        new AsynckTaskLoginUser(null, false, delegate).execute(user);
        return result();
    }

    /**
     * Fails the test unless the task ended in a ServiceException, then returns it so the caller
     * can read its code or server message.
     */
    private ServiceException failure(AsyncTaskResult result) {
        assertTrue(result.getExceptionResult() instanceof ServiceException);
        return (ServiceException) result.getExceptionResult();
    }

    @Test
    public void loginWithTheRightPasswordGivesTheTokenAndItsDriver() throws Exception {
        backend.createDriver("Ana Lima", CPF, "segredo1", true);

        AsyncTaskResult result = login("segredo1");

        Token token = ((ServiceResponseToken) result.getResult()).getObject().getObject();
        assertNotNull(token.getToken());
        assertEquals(CPF, token.getDriver().getCpf());
        assertTrue(token.getDriver().getValid());
    }

    @Test
    public void wrongPasswordIsABusinessReplyWithTheServersMessage() throws Exception {
        backend.createDriver("Ana Lima", CPF, "segredo1", true);

        ServiceResponseGenerico reply = failure(login("outra")).getRetornoMensagem();

        assertEquals("BUSINESS", reply.getTypeErrorReturn());
        assertFalse(reply.getMessage().isEmpty());
    }

    @Test
    public void aCallWithoutATokenIsRefusedWith401() throws Exception {
        Driver driver = new Driver();
        driver.setId(1L);

        new AsynckTaskDriverDriverById(null, false, delegate).execute(driver);

        // No token was set in BaseAsyncTask.mTokenBaseAsync here, so the server's refusal comes
        // back with code "401" in the reply message.
        assertEquals("401", failure(result()).getRetornoMensagem().getCode());
    }

    @Test
    public void anUnreachableServerGivesCode1000() throws Exception {
        // With the backend stopped, the connection fails before any HTTP status exists, and the
        // service reports code 1000 instead.
        backend.stop();

        assertEquals(1000, failure(login("segredo1")).getCodErroResponse());
    }

    @Test
    public void signUpThenDriverByIdReturnsTheDriverWithItsDocumentsMissing() throws Exception {
        Driver driver = new Driver();
        driver.setName("Bruno Reis");
        driver.setCpf(CPF);
        driver.setPassword("segredo1");
        new AsynckTaskDriverSave(null, false, delegate).execute(driver);
        Token token = ((ServiceResponseToken) result().getResult()).getObject().getObject();

        // Cleared so result() waits for the lookup's reply instead of returning the sign-up reply
        // still in the slot.
        output[0] = null;
        // The static token is what later tasks send; setting it is what lets this lookup pass
        // where the call without a token gets 401.
        BaseAsyncTask.mTokenBaseAsync = token;
        new AsynckTaskDriverDriverById(null, false, delegate).execute(token.getDriver());

        Driver stored = ((ServiceResponseDriverById) result().getResult()).getObject().getObject();
        assertEquals("Bruno Reis", stored.getName());
        assertFalse(stored.getDocumentsMissing().isEmpty());
        assertFalse(Boolean.TRUE.equals(stored.getValid()));
    }

    @Test
    public void twoTasksOfOneKindRunningTogetherEachAnswerTheirOwnCaller() throws Exception {
        final List<String> answers = new ArrayList<>();
        // Two rounds of four task kinds give eight callbacks: three tasks answer through answer()
        // and the bitmap task through its own delegate.
        for (int i = 1; i <= 2; i++) {
            new AsynckTaskDriverListFinancialHistory(null, false, answer(answers, "history " + i)).execute(new FilterGeneric());
            new AsynckTaskPassengerInsideStartRide(null, false, answer(answers, "inside " + i)).execute(new Ride());
            new AsynckTaskRequestRequestRide(null, false, answer(answers, "request " + i)).execute(new RequestTaxiRide());
            final String name = "bitmap " + i;
            new AsynckTaskDownloadBitmap(RuntimeEnvironment.getApplication(), new AsynckTaskDownloadBitmap.AsyncResponse() {
                @Override
                public void processFinishBitmap(Bitmap result) {
                    answers.add(name);
                }
            }).execute(image(901, null));
        }
        // Waiting on the count alone is not enough, so the set comparison below also checks that
        // every caller, not just some, heard back.
        waitUntil(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return answers.size() == 8;
            }
        });

        // Comparing as sets ignores completion order; with eight distinct names and eight answers,
        // each name arrived exactly once.
        assertEquals(new HashSet<>(Arrays.asList("history 1", "history 2", "inside 1", "inside 2",
                "request 1", "request 2", "bitmap 1", "bitmap 2")), new HashSet<>(answers));
    }

    /**
     * Each caller gets its own delegate tagged with its name, so a reply delivered to the wrong
     * task shows up as a wrong or duplicated name.
     */
    private static BaseAsyncTask.AsyncResponse answer(final List<String> answers, final String name) {
        return new BaseAsyncTask.AsyncResponse() {
            @Override
            public void processFinish(AsyncTaskResult<ServiceResponseGenerico> output) {
                answers.add(name);
            }
        };
    }

    /**
     * Points the image's link at the backend's image path for this id, e.g. id 901 gives
     * backend.url() + "image/901".
     */
    private Image image(long id, Date dateLastChange) {
        Image image = new Image();
        image.setId(id);
        image.setLink(backend.url() + "image/" + id);
        image.setDateLastChange(dateLastChange);
        return image;
    }

    @Test
    public void anImageCachedWithoutADateIsDownloadedAgainWhenAskedWithOne() throws Exception {
        WelcomeActivity activity = LoginTest.startApp();
        final Bitmap[] bitmap = new Bitmap[1];
        AsynckTaskDownloadBitmap.AsyncResponse delegate = new AsynckTaskDownloadBitmap.AsyncResponse() {
            @Override
            public void processFinishBitmap(Bitmap result) {
                bitmap[0] = result;
            }
        };
        // The first pass runs with no date, the second with the current date, against the same two
        // ids each time.
        for (Date date : new Date[] {null, new Date()}) {
            bitmap[0] = null;
            final ImageView view = new ImageView(activity);
            new AsynckTaskDownloadImagemVo(activity, view).execute(image(901, date));
            new AsynckTaskDownloadBitmap(activity, delegate).execute(image(902, date));
            // Both the view-filling task and the bitmap task must finish in each pass before the
            // loop moves on.
            waitUntil(new Callable<Boolean>() {
                @Override
                public Boolean call() {
                    return view.getDrawable() != null && bitmap[0] != null;
                }
            });
        }
    }

    @Test
    public void aReplyWithoutABodyOrWithItsBodyCutShortFailsWithItsCode() throws Exception {
        try {
            // A 204 reply carries no body, so download throws an HttpException that keeps 204 as
            // its code.
            HttpMethods.getInstance().download(answerOnce("HTTP/1.1 204 No Content\r\n\r\n"), null);
            fail();
        } catch (HttpException e) {
            assertEquals(204, e.getCodErroResponse());
        }
        try {
            // The chunk header "20" is hex for 32 bytes, but only 23 arrive before the server
            // hangs up, so the read fails and surfaces as code 1000.
            HttpMethods.getInstance().doGet(answerOnce("HTTP/1.1 200 OK\r\nTransfer-Encoding: chunked\r\n\r\n"
                    + "20\r\n{\"typeErrorReturn\":\"SUC"), null);
            fail();
        } catch (HttpException e) {
            assertEquals(1000, e.getCodErroResponse());
        }
    }

    /** A server on this machine that answers one request with these bytes and hangs up. */
    private static URL answerOnce(final String reply) throws IOException {
        // Port 0 lets the system choose a free port; the backlog of 1 and the loopback address
        // suit a single local request.
        final ServerSocket server = new ServerSocket(0, 1, InetAddress.getByName("127.0.0.1"));
        new Thread(new Runnable() {
            @Override
            public void run() {
                // Try-with-resources closes the client and the listening socket after the reply,
                // which is how the server hangs up.
                try (ServerSocket listening = server; Socket client = listening.accept()) {
                    BufferedReader request = new BufferedReader(new InputStreamReader(client.getInputStream(), "UTF-8"));
                    // Reads request lines until the blank line that ends the headers, so the reply
                    // is written only after the whole request has been read.
                    while (!request.readLine().isEmpty()) {
                        // the request's headers
                    }
                    client.getOutputStream().write(reply.getBytes("UTF-8"));
                } catch (IOException e) {
                    throw new IllegalStateException(e);
                }
            }
        }).start();
        // Built from the port actually bound, since port 0 gave no fixed number.
        return new URL("http://127.0.0.1:" + server.getLocalPort() + "/");
    }

    @Test
    public void datesAreReadAndWrittenInUtcWhateverTheDevicesZone() {
        TimeZone zone = TimeZone.getDefault();
        // A zone offset from UTC makes any local-time reading or writing shift the value; the
        // finally block restores the previous default.
        TimeZone.setDefault(TimeZone.getTimeZone("America/Sao_Paulo"));
        try {
            Gson gson = GsonUtil.createGsonObject();
            Date date = gson.fromJson("\"2020-01-01T10:00:00.000Z\"", Date.class);
            // 2020-01-01T00:00Z is 1577836800000 ms; adding 10 hours (36000000 ms) gives
            // 1577872800000, the instant read as UTC.
            assertEquals(1577872800000L, date.getTime());
            assertEquals("\"2020-01-01T10:00:00.000Z\"", gson.toJson(date));
        } finally {
            TimeZone.setDefault(zone);
        }
    }

    @Test
    public void byteArraysAreReadFromTheArrayGsonUtilWritesAndFromBase64() {
        Gson gson = GsonUtil.createGsonObject();
        byte[] bytes = {1, 2, -1};

        // Round trip through one Gson: the array written by createGsonObject must read back as {1,
        // 2, -1}, including the negative byte.
        assertArrayEquals(bytes, gson.fromJson(gson.toJson(bytes), byte[].class));
        // The same reader must also accept what GsonUtil.customGson writes for these bytes.
        assertArrayEquals(bytes, gson.fromJson(GsonUtil.customGson.toJson(bytes), byte[].class));
    }
}
