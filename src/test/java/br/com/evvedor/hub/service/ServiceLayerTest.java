package br.com.evvedor.hub.service;

import org.junit.Test;

import java.util.concurrent.Callable;

import br.com.evvedor.hub.AppTestBase;
import br.com.evvedor.hub.service.asyncTask.AsynckTaskDriverDriverById;
import br.com.evvedor.hub.service.asyncTask.AsynckTaskDriverSave;
import br.com.evvedor.hub.service.asyncTask.AsynckTaskLoginUser;
import br.com.evvedor.hub.service.asyncTask.BaseAsyncTask;
import br.com.evvedor.hub.service.common.AsyncTaskResult;
import br.com.evvedor.hub.service.exception.ServiceException;
import br.com.evvedor.hub.service.persistence.common.persistence.Driver;
import br.com.evvedor.hub.service.persistence.common.persistence.Token;
import br.com.evvedor.hub.service.persistence.common.persistence.User;
import br.com.evvedor.hub.service.serviceResponse.ServiceResponseDriverById;
import br.com.evvedor.hub.service.serviceResponse.ServiceResponseGenerico;
import br.com.evvedor.hub.service.serviceResponse.ServiceResponseToken;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

/** The tasks and services against the backend stand-in, as the screens call them. */
public class ServiceLayerTest extends AppTestBase {

    private static final String CPF = "52998224725";

    private final AsyncTaskResult[] output = new AsyncTaskResult[1];

    private final BaseAsyncTask.AsyncResponse delegate = new BaseAsyncTask.AsyncResponse() {
        @Override
        public void processFinish(AsyncTaskResult<ServiceResponseGenerico> result) {
            output[0] = result;
        }
    };

    private AsyncTaskResult result() throws Exception {
        waitUntil(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return output[0] != null;
            }
        });
        return output[0];
    }

    private AsyncTaskResult login(String password) throws Exception {
        User user = new User();
        user.setLogin(CPF);
        user.setPassword(password);
        new AsynckTaskLoginUser(null, false, delegate).execute(user);
        return result();
    }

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

        assertEquals("401", failure(result()).getRetornoMensagem().getCode());
    }

    @Test
    public void anUnreachableServerGivesCode1000() throws Exception {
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

        output[0] = null;
        BaseAsyncTask.mTokenBaseAsync = token;
        new AsynckTaskDriverDriverById(null, false, delegate).execute(token.getDriver());

        Driver stored = ((ServiceResponseDriverById) result().getResult()).getObject().getObject();
        assertEquals("Bruno Reis", stored.getName());
        assertFalse(stored.getDocumentsMissing().isEmpty());
        assertFalse(Boolean.TRUE.equals(stored.getValid()));
    }
}
