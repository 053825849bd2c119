/*
 * Wraps each driver endpoint as one method that posts its argument as the JSON body through
 * executaPost and returns the matching reply class. Control runs from getInstance, which returns
 * the single shared client with the caller's token installed, into a method here, then into
 * executaPost. executaPost builds the address from the server base plus a path constant, adds the
 * token as Authorization when present, and parses the reply. The token is the only state, and it
 * is shared by every holder of the instance, so the token last passed to getInstance is the one
 * each later call sends.
 */
package br.com.evvedor.hub.service.services;

import br.com.evvedor.hub.service.exception.ServiceException;
import br.com.evvedor.hub.service.persistence.FilterGeneric;
import br.com.evvedor.hub.service.persistence.PositionDriverTaxi;
import br.com.evvedor.hub.service.persistence.common.persistence.AvailableDriverTaxi;
import br.com.evvedor.hub.service.persistence.common.persistence.Document;
import br.com.evvedor.hub.service.persistence.common.persistence.Driver;
import br.com.evvedor.hub.service.persistence.common.persistence.DriverAdress;
import br.com.evvedor.hub.service.persistence.common.persistence.DriverBank;
import br.com.evvedor.hub.service.persistence.common.persistence.DriverVehicle;
import br.com.evvedor.hub.service.persistence.common.persistence.NewPasswordRecovered;
import br.com.evvedor.hub.service.persistence.common.persistence.Passenger;
import br.com.evvedor.hub.service.persistence.common.persistence.Token;
import br.com.evvedor.hub.service.persistence.common.persistence.User;
import br.com.evvedor.hub.service.serviceResponse.ServiceResponseAvailableDriverTaxi;
import br.com.evvedor.hub.service.serviceResponse.ServiceResponseDriverAddressProof;
import br.com.evvedor.hub.service.serviceResponse.ServiceResponseDriverBank;
import br.com.evvedor.hub.service.serviceResponse.ServiceResponseDriverById;
import br.com.evvedor.hub.service.serviceResponse.ServiceResponseDriverChangeEmail;
import br.com.evvedor.hub.service.serviceResponse.ServiceResponseDriverChangeName;
import br.com.evvedor.hub.service.serviceResponse.ServiceResponseDriverChangePassword;
import br.com.evvedor.hub.service.serviceResponse.ServiceResponseDriverChangePhone;
import br.com.evvedor.hub.service.serviceResponse.ServiceResponseDriverChangePhoto;
import br.com.evvedor.hub.service.serviceResponse.ServiceResponseDriverCriminalRecord;
import br.com.evvedor.hub.service.serviceResponse.ServiceResponseDriverDocumentsMissing;
import br.com.evvedor.hub.service.serviceResponse.ServiceResponseDriverFirebaseChatPassenger;
import br.com.evvedor.hub.service.serviceResponse.ServiceResponseDriverInformation;
import br.com.evvedor.hub.service.serviceResponse.ServiceResponseDriverLicense;
import br.com.evvedor.hub.service.serviceResponse.ServiceResponseDriverPaymentMethods;
import br.com.evvedor.hub.service.serviceResponse.ServiceResponseDriverVehicle;
import br.com.evvedor.hub.service.serviceResponse.ServiceResponseListRideHistory;
import br.com.evvedor.hub.service.serviceResponse.ServiceResponsePositionDriverTaxi;
import br.com.evvedor.hub.service.serviceResponse.ServiceResponseRecoverPassword;
import br.com.evvedor.hub.service.serviceResponse.ServiceResponseRecoverPasswordNew;
import br.com.evvedor.hub.service.serviceResponse.ServiceResponseToken;

/**
 * Client for the driver's own endpoints: sign-up, profile, documents, availability and position.
 */
public class ServiceDriverTaxi extends BaseService {

    /**
     * executaPost appends these paths to the base address by plain string concatenation, so none
     * begins with a slash and any separator has to come from the base address; editing a value
     * changes only the endpoint its method reaches.
     */
    public static final String WEB_SERVICE_DRIVER_AVAIBLE_ONLINE                = "app/driver/online";
    public static final String WEB_SERVICE_DRIVER_AVAIBLE_OFFLINE               = "app/driver/offline";
    public static final String WEB_SERVICE_DRIVER_BY_ID                         = "app/driver/driverById";
    public static final String WEB_SERVICE_DRIVER_CHANGE_EMAIL                  = "app/driver/change/email";
    public static final String WEB_SERVICE_DRIVER_CHANGE_NAME                   = "app/driver/change/name";
    public static final String WEB_SERVICE_DRIVER_CHANGE_PASSWORD               = "app/driver/change/password";
    public static final String WEB_SERVICE_DRIVER_CHANGE_PHONE                  = "app/driver/change/phone";
    public static final String WEB_SERVICE_DRIVER_CHANGE_PHOTO                  = "app/driver/change/photo";
    public static final String WEB_SERVICE_DRIVER_CRIMINAL_RECORD               = "app/driver/save/criminalRecord";
    public static final String WEB_SERVICE_DRIVER_DOCUMENTS_MISSING             = "app/driver/documentsMissing";
    public static final String WEB_SERVICE_DRIVER_FIREBASE_CHAT_TOKEN_PASSENGER = "app/driver/firebaseChatTokenPassenger";
    public static final String WEB_SERVICE_DRIVER_INFORMATION                   = "app/driver/information";
    public static final String WEB_SERVICE_DRIVER_LIST_RIDE_HISTORY             = "app/driver/list-ride-history";
    public static final String WEB_SERVICE_DRIVER_RECOVER_PASSWORD              = "app/driver/recoverPassword";
    public static final String WEB_SERVICE_DRIVER_RECOVER_PASSWORD_NEW          = "app/driver/recoverPasswordNew";
    public static final String WEB_SERVICE_DRIVER_SAVE                          = "app/driver/save";
    public static final String WEB_SERVICE_DRIVER_SAVE_LICENSE                  = "app/driver/save/license";
    public static final String WEB_SERVICE_DRIVER_SEND_POSITION                 = "app/driver/sendPosition";
    public static final String WEB_SERVICE_DRIVER_SAVE_ADDRESS                  = "app/driver/save/address";
    public static final String WEB_SERVICE_DRIVER_SAVE_BANK                     = "app/driver/save/bank";
    public static final String WEB_SERVICE_DRIVER_SAVE_CARD                     = "app/driver/save/card";
    public static final String WEB_SERVICE_DRIVER_SAVE_PAYMENT_METHODS          = "app/driver/save/paymentMethods";
    public static final String WEB_SERVICE_DRIVER_SAVE_VEHICLE                  = "app/driver/save/vehicle";

    /**
     * Private, so instances come only from getInstance, which keeps a single client for the class.
     */
    private ServiceDriverTaxi(Token mToken) {
        super(mToken);
    }

    /**
     * Created lazily by the first getInstance call and never cleared afterwards.
     */
    private static ServiceDriverTaxi instance;

    /**
     * One shared instance; each call swaps in the given token.
     */
    public static synchronized ServiceDriverTaxi getInstance(Token mToken){
        // The first call passes its token to the constructor; a null token is accepted, and
        // getHeaders then leaves out the Authorization header.
        if(instance == null){
            instance = new ServiceDriverTaxi(mToken);
        }else{
            // Overwrites the token on the existing object, so callers holding an earlier reference
            // also start sending this token.
            instance.mToken = mToken;
        }

        return instance;
    }

    /**
     * Online and offline send the same AvailableDriverTaxi body and expect the same reply class,
     * so only the path decides which one is requested.
     */
    public ServiceResponseAvailableDriverTaxi driverAvaibleOnline(AvailableDriverTaxi availableDriverTaxi) throws ServiceException {
        // If the reply's typeErrorReturn is not SUCCESS, compared ignoring case, the
        // ServiceException carries the parsed reply; connection, status and JSON errors come
        // wrapped as its cause instead. An empty reply body parses to null, and the failure that
        // follows also surfaces as a wrapped ServiceException.
        return executaPost(ServiceResponseAvailableDriverTaxi.class, WEB_SERVICE_DRIVER_AVAIBLE_ONLINE, availableDriverTaxi);
    }

    public ServiceResponseAvailableDriverTaxi driverAvaibleOffline(AvailableDriverTaxi availableDriverTaxi) throws ServiceException {
        return executaPost(ServiceResponseAvailableDriverTaxi.class, WEB_SERVICE_DRIVER_AVAIBLE_OFFLINE, availableDriverTaxi);
    }

    /**
     * This and the change methods below each pass a whole Driver as the body; the path alone
     * selects the operation.
     */
    public ServiceResponseDriverById driverById(Driver driver) throws ServiceException {
        return executaPost(ServiceResponseDriverById.class, WEB_SERVICE_DRIVER_BY_ID, driver);
    }

    public ServiceResponseDriverChangeEmail driverChangeEmail(Driver driver) throws ServiceException {
        return executaPost(ServiceResponseDriverChangeEmail.class, WEB_SERVICE_DRIVER_CHANGE_EMAIL, driver);
    }

    public ServiceResponseDriverChangeName driverChangeName(Driver driver) throws ServiceException {
        return executaPost(ServiceResponseDriverChangeName.class, WEB_SERVICE_DRIVER_CHANGE_NAME, driver);
    }

    public ServiceResponseDriverChangePassword driverChangePassword(Driver driver) throws ServiceException {
        return executaPost(ServiceResponseDriverChangePassword.class, WEB_SERVICE_DRIVER_CHANGE_PASSWORD, driver);
    }

    public ServiceResponseDriverChangePhone driverChangePhone(Driver driver) throws ServiceException {
        return executaPost(ServiceResponseDriverChangePhone.class, WEB_SERVICE_DRIVER_CHANGE_PHONE, driver);
    }

    public ServiceResponseDriverChangePhoto driverChangePhoto(Driver driver) throws ServiceException {
        return executaPost(ServiceResponseDriverChangePhoto.class, WEB_SERVICE_DRIVER_CHANGE_PHOTO, driver);
    }

    /**
     * Criminal record, license and card each take a Document body and differ by path.
     */
    public ServiceResponseDriverCriminalRecord driverCriminalRecord(Document document) throws ServiceException {
        return executaPost(ServiceResponseDriverCriminalRecord.class, WEB_SERVICE_DRIVER_CRIMINAL_RECORD, document);
    }

    public ServiceResponseDriverDocumentsMissing driverDocumentsMissing(Driver driver) throws ServiceException {
        return executaPost(ServiceResponseDriverDocumentsMissing.class, WEB_SERVICE_DRIVER_DOCUMENTS_MISSING, driver);
    }

    /**
     * The only method here whose body is a Passenger rather than a driver-side object.
     */
    public ServiceResponseDriverFirebaseChatPassenger driverFirebaseChatTokenPassenger(Passenger passenger) throws ServiceException {
        return executaPost(ServiceResponseDriverFirebaseChatPassenger.class, WEB_SERVICE_DRIVER_FIREBASE_CHAT_TOKEN_PASSENGER, passenger);
    }

    public ServiceResponseDriverInformation driverInformation(Driver driver) throws ServiceException {
        return executaPost(ServiceResponseDriverInformation.class, WEB_SERVICE_DRIVER_INFORMATION, driver);
    }

    /**
     * The FilterGeneric is the whole body; its fields are serialized as they are set by the
     * caller.
     */
    public ServiceResponseListRideHistory driverListRideHistory(FilterGeneric filterGeneric) throws ServiceException {
        return executaPost(ServiceResponseListRideHistory.class, WEB_SERVICE_DRIVER_LIST_RIDE_HISTORY, filterGeneric);
    }

    /**
     * Recovery uses two paths: this one sends a User, and driverRecoverPasswordNew sends a
     * NewPasswordRecovered. Both work on an instance obtained with a null token, because
     * getHeaders omits Authorization when the token or its value is null.
     */
    public ServiceResponseRecoverPassword driverRecoverPassword(User user) throws ServiceException {
        return executaPost(ServiceResponseRecoverPassword.class, WEB_SERVICE_DRIVER_RECOVER_PASSWORD, user);
    }

    public ServiceResponseRecoverPasswordNew driverRecoverPasswordNew(NewPasswordRecovered newPasswordRecovered) throws ServiceException {
        return executaPost(ServiceResponseRecoverPasswordNew.class, WEB_SERVICE_DRIVER_RECOVER_PASSWORD_NEW, newPasswordRecovered);
    }

    /**
     * The sign-up reply is a ServiceResponseToken; its object wraps a Token that a caller can pass
     * to getInstance so that later requests carry Authorization.
     */
    public ServiceResponseToken driverSave(Driver driver) throws ServiceException {
        return executaPost(ServiceResponseToken.class, WEB_SERVICE_DRIVER_SAVE, driver);
    }

    /**
     * Shares its reply class ServiceResponseDriverLicense with taxiDriverSaveCard; only the path
     * differs.
     */
    public ServiceResponseDriverLicense driverSaveLicense(Document document) throws ServiceException {
        return executaPost(ServiceResponseDriverLicense.class, WEB_SERVICE_DRIVER_SAVE_LICENSE, document);
    }

    /**
     * Each position report is one synchronous POST whose reply body is returned as a string before
     * parsing, so the calling thread waits for the server.
     */
    public ServiceResponsePositionDriverTaxi driverSendPosition(PositionDriverTaxi positionDriverTaxi) throws ServiceException {
        return executaPost(ServiceResponsePositionDriverTaxi.class, WEB_SERVICE_DRIVER_SEND_POSITION, positionDriverTaxi);
    }

    /**
     * Sends the DriverAdress as the body and expects a ServiceResponseDriverAddressProof back.
     */
    public ServiceResponseDriverAddressProof taxiDriverSaveAddress(DriverAdress driverAdress) throws ServiceException {
        return executaPost(ServiceResponseDriverAddressProof.class, WEB_SERVICE_DRIVER_SAVE_ADDRESS, driverAdress);
    }

    /**
     * Sends the DriverBank as the body; a rejected save arrives as a ServiceException carrying the
     * reply, not as a returned object.
     */
    public ServiceResponseDriverBank taxiDriverSaveBank(DriverBank driverBank) throws ServiceException {
        return executaPost(ServiceResponseDriverBank.class, WEB_SERVICE_DRIVER_SAVE_BANK, driverBank);
    }

    /**
     * Uses the same Document body and reply class as driverSaveLicense, so a caller tells the two
     * results apart only by which method it called.
     */
    public ServiceResponseDriverLicense taxiDriverSaveCard(Document document) throws ServiceException {
        return executaPost(ServiceResponseDriverLicense.class, WEB_SERVICE_DRIVER_SAVE_CARD, document);
    }

    /**
     * The payment methods travel inside a Driver body, like the profile changes above.
     */
    public ServiceResponseDriverPaymentMethods taxiDriverSavePaymentMethods(Driver driver) throws ServiceException {
        return executaPost(ServiceResponseDriverPaymentMethods.class, WEB_SERVICE_DRIVER_SAVE_PAYMENT_METHODS, driver);
    }

    /**
     * Sends the DriverVehicle as the body and returns a ServiceResponseDriverVehicle only when
     * typeErrorReturn is SUCCESS.
     */
    public ServiceResponseDriverVehicle taxiDriverSaveVechicle(DriverVehicle driverVehicle) throws ServiceException {
        return executaPost(ServiceResponseDriverVehicle.class, WEB_SERVICE_DRIVER_SAVE_VEHICLE, driverVehicle);
    }
}
