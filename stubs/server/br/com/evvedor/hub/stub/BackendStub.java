// Stand-in for the app's backend: a small in-memory server on 127.0.0.1, started in-process by
// the tests and by the start command. It serves the paths the app's services name, and the seed
// passengers' photos at the links it gives them.
package br.com.evvedor.hub.stub;

import com.google.firebase.database.FirebaseDatabase;
import com.google.gson.Gson;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.Reader;
import java.math.BigDecimal;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Calendar;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Random;
import java.util.UUID;
import java.util.concurrent.atomic.AtomicLong;
import java.util.function.Predicate;
import java.util.stream.Collectors;

import br.com.evvedor.hub.service.GsonUtil;
import br.com.evvedor.hub.service.persistence.CancelReasonRide;
import br.com.evvedor.hub.service.persistence.FilterGeneric;
import br.com.evvedor.hub.service.persistence.Image;
import br.com.evvedor.hub.service.persistence.News;
import br.com.evvedor.hub.service.persistence.NotificacaoFirebase;
import br.com.evvedor.hub.service.persistence.Notification;
import br.com.evvedor.hub.service.persistence.PassengerTaxi;
import br.com.evvedor.hub.service.persistence.PaymentInfoRide;
import br.com.evvedor.hub.service.persistence.PaymentRide;
import br.com.evvedor.hub.service.persistence.PositionDriverTaxi;
import br.com.evvedor.hub.service.persistence.Promotion;
import br.com.evvedor.hub.service.persistence.PromotionDriver;
import br.com.evvedor.hub.service.persistence.RequestTaxiRide;
import br.com.evvedor.hub.service.persistence.Ride;
import br.com.evvedor.hub.service.persistence.TrackRide;
import br.com.evvedor.hub.service.persistence.common.State;
import br.com.evvedor.hub.service.persistence.common.persistence.AvailableDriverTaxi;
import br.com.evvedor.hub.service.persistence.common.persistence.Bank;
import br.com.evvedor.hub.service.persistence.common.persistence.City;
import br.com.evvedor.hub.service.persistence.common.persistence.CityActive;
import br.com.evvedor.hub.service.persistence.common.persistence.Document;
import br.com.evvedor.hub.service.persistence.common.persistence.Driver;
import br.com.evvedor.hub.service.persistence.common.persistence.DriverAdress;
import br.com.evvedor.hub.service.persistence.common.persistence.DriverBank;
import br.com.evvedor.hub.service.persistence.common.persistence.DriverVehicle;
import br.com.evvedor.hub.service.persistence.common.persistence.DriverVehicleOptional;
import br.com.evvedor.hub.service.persistence.common.persistence.EnumTransfer;
import br.com.evvedor.hub.service.persistence.common.persistence.NewPasswordRecovered;
import br.com.evvedor.hub.service.persistence.common.persistence.Passenger;
import br.com.evvedor.hub.service.persistence.common.persistence.ResultadoPaginado;
import br.com.evvedor.hub.service.persistence.common.persistence.TaxiCategoryVehicleLocation;
import br.com.evvedor.hub.service.persistence.common.persistence.Token;
import br.com.evvedor.hub.service.persistence.common.persistence.User;
import br.com.evvedor.hub.service.persistence.common.type.DocumentType;
import br.com.evvedor.hub.service.persistence.common.type.OperationType;
import br.com.evvedor.hub.service.persistence.common.type.OptionalVehicleType;
import br.com.evvedor.hub.service.persistence.common.type.TypeErrorReturn;

/**
 * The backend the app talks to, kept in memory. Every request is a POST of JSON read with the app's
 * own GsonUtil into the app's own model classes; every reply is HTTP 200 with
 * {"typeErrorReturn","code","message","object":{"object":..}|{"list":[..]}}. Calls other than the
 * open ones need the token issued at login or sign-up in the Authorization header. The ride
 * rules, the passenger's side and the money figures live in {@link StubRides}.
 */
public class BackendStub {

    private static final String CONTEXT = "/mobility/";
    private static final String SEED_FILE = "stubs/server/seed.json";

    /** Names put in Driver.documentsMissing, in the order the sign-up asks for them. */
    static final String DRIVER_LICENSE = DocumentType.DRIVERLICENSE.toString();
    static final String RESIDENCE_PROOF = DocumentType.RESIDENCEPROOF.toString();
    static final String DRIVER_CARD = DocumentType.TAXIDRIVERCADIMAGE.toString();
    static final String CAR_DOCUMENT = DocumentType.CARDOCUMENT.toString();

    /** A push the real backend would send through Firebase Cloud Messaging. */
    public static final class Push {
        /** The addressee's Firebase token. */
        public final String to;
        /** The FCM data: key "notification" holds the Notification as JSON. */
        public final Map<String, String> data;

        Push(String to, String notificationJson) {
            this.to = to;
            this.data = Collections.singletonMap("notification", notificationJson);
        }
    }

    /** Seed data read from seed.json. */
    static final class Seed {
        List<State> states;
        List<SeedCity> cities;
        List<EnumTransfer> vehicleTypes;
        Map<String, List<EnumTransfer>> taxiCategories;
        Map<String, List<EnumTransfer>> optionals;
        List<Bank> banks;
        List<News> news;
        List<Promotion> promotions;
        List<SeedPassenger> passengers;
    }

    static final class SeedCity {
        City city;
        boolean active;
        List<String> vehicleTypes;
    }

    static final class SeedPassenger {
        PassengerTaxi passenger;
        ArrayList<PaymentInfoRide> payments;
        /** Online card payments of this passenger are refused (BUSINESS code 1006). */
        boolean cardDeclined;
    }

    /** A refused call: the reply carries its type, code and message. */
    static final class Fault extends RuntimeException {
        final TypeErrorReturn type;
        final String code;

        Fault(TypeErrorReturn type, String code, String message) {
            super(message);
            this.type = type;
            this.code = code;
        }
    }

    private interface Handler<T> {
        Object handle(T body, Driver me);
    }

    private static final class Route<T> {
        final Class<T> type;
        final boolean open;
        final Handler<T> handler;

        Route(Class<T> type, boolean open, Handler<T> handler) {
            this.type = type;
            this.open = open;
            this.handler = handler;
        }
    }

    final Gson gson = GsonUtil.createGsonObject();
    final Seed seed;
    final Map<Long, Driver> drivers = new LinkedHashMap<>();
    final Map<Long, String> fireBaseTokens = new HashMap<>();
    final Map<Long, PositionDriverTaxi> positions = new HashMap<>();
    /** Per driver: promotion id to accepted (true) or denied (false). */
    final Map<Long, Map<Long, Boolean>> promotionChoices = new HashMap<>();
    private final Map<String, Long> tokens = new HashMap<>();
    private final Map<Long, String> passwords = new HashMap<>();
    private final Map<Long, String> recoveryCodes = new HashMap<>();
    private final List<Push> outbox = new ArrayList<>();
    private final Map<String, Route<?>> routes = new HashMap<>();
    /** Never reused within the process, as the Firebase stand-in's chat tree outlives each stand-in. */
    private static final AtomicLong ids = new AtomicLong(1000);
    private final Random random = new Random();
    private final StubRides rides;
    private HttpServer server;
    /** The token of the call being answered (calls are answered one at a time). */
    private String callToken;

    public BackendStub() throws IOException {
        try (Reader reader = Files.newBufferedReader(new File(SEED_FILE).toPath(), StandardCharsets.UTF_8)) {
            seed = gson.fromJson(reader, Seed.class);
        }
        rides = new StubRides(this);
        registerRoutes();
    }

    public synchronized void start() throws IOException {
        server = HttpServer.create(new InetSocketAddress(InetAddress.getByName("127.0.0.1"), 0), 0);
        server.createContext(CONTEXT, this::exchange);
        server.start();
        for (SeedPassenger entry : seed.passengers) {
            if (entry.passenger.getPhoto() != null) {
                entry.passenger.getPhoto().setLink(url() + "image/" + entry.passenger.getPhoto().getId());
            }
        }
        for (News news : seed.news) {
            if (news.getImage() != null) {
                news.getImage().setLink(url() + "image/" + news.getImage().getId());
            }
        }
    }

    /** Not synchronized: stopping waits for a call in flight, which needs the lock to be answered. */
    public void stop() {
        HttpServer running = server;
        server = null;
        if (running != null) {
            running.stop(0);
        }
    }

    /** The base URL to set as the system property server.url. */
    public String url() {
        return "http://127.0.0.1:" + server.getAddress().getPort() + CONTEXT;
    }

    // ---------------------------------------------------------------- the Java side (tests, start)

    /**
     * Creates a driver as sign-up would, signed in. With complete, every document, the vehicle
     * (category, optionals, in use), bank account and card machines are on file, so it is valid.
     */
    public synchronized Token createDriver(String name, String cpf, String password, boolean complete) {
        return createDriver(name, cpf, password, complete, "CAR");
    }

    /** As above, with a vehicle of this seed type (its first category and optional) in use. */
    public synchronized Token createDriver(String name, String cpf, String password, boolean complete, String vehicleType) {
        Driver driver = new Driver();
        driver.setName(name);
        driver.setCpf(cpf);
        driver.setPassword(password);
        driver.setCityWork(seed.cities.get(0).city);
        driver.setVehicleTypeInUse(vehicleType);
        signUp(driver);
        if (complete) {
            Calendar expiration = Calendar.getInstance();
            expiration.add(Calendar.YEAR, 1);
            Document license = new Document();
            license.setExpirationDate(expiration.getTime());
            saveDocument(driver, license, DRIVER_LICENSE);
            saveDocument(driver, new Document(), DRIVER_CARD);
            DriverAdress address = new DriverAdress();
            address.setPostalCode("74000000");
            address.setAdress("Rua 1, 100");
            address.setNeighborhood("Centro");
            address.setCity(driver.getCityWork());
            saveAddress(driver, address);
            DriverVehicle vehicle = new DriverVehicle();
            vehicle.setModel("Sedan");
            vehicle.setPlatesLetters("ABC1234");
            vehicle.setTaxiNumber("100");
            vehicle.setVehicleType(vehicleType);
            vehicle = saveVehicle(driver, vehicle);
            List<EnumTransfer> categories = listOf(seed.taxiCategories, vehicleType);
            vehicle.setTaxiCategory(categories.isEmpty() ? null : categories.get(0).getKey());
            DriverVehicleOptional optional = new DriverVehicleOptional();
            optional.setOptionalVehicleType(OptionalVehicleType.valueOf(listOf(seed.optionals, vehicleType).get(0).getKey()));
            vehicle.setOptionals(new ArrayList<>(Collections.singletonList(optional)));
            DriverBank bank = new DriverBank();
            bank.setBank(seed.banks.get(0));
            bank.setNameOnCard(name);
            bank.setAgency("1234");
            bank.setAccount("56789");
            saveBank(driver, bank);
            driver.setCreditCardMachine(true);
            driver.setDebitCardMachine(true);
        }
        return issueToken(driver);
    }

    /** The code the last password recovery of this CPF issued, or null. */
    public synchronized String recoveryCode(String cpf) {
        Driver driver = byCpf(cpf);
        return driver == null ? null : recoveryCodes.get(driver.getId());
    }

    /** Takes the pushes sent so far out of the outbox, oldest first. */
    public synchronized List<Push> takeOutbox() {
        List<Push> taken = new ArrayList<>(outbox);
        outbox.clear();
        return taken;
    }

    /**
     * A passenger of the seed asks for a ride: every online driver that is not on a ride gets an
     * INITIAL_RACE_STATE push. The ride's id is the request's id.
     */
    public synchronized RequestTaxiRide requestRide(long idPassenger,
            String pickUpAddress, double pickUpLatitude, double pickUpLongitude,
            String destinationAddress, double destinationLatitude, double destinationLongitude, BigDecimal priceEstimated) {
        return rides.request(idPassenger, pickUpAddress, pickUpLatitude, pickUpLongitude,
                destinationAddress, destinationLatitude, destinationLongitude, priceEstimated);
    }

    /** The passenger cancels; the driver who took the ride gets a RIDE_CANCELED push. */
    public synchronized void cancelRide(long idRide) {
        rides.passengerCancel(idRide);
    }

    /** The passenger ends the trip from their side (the driver's screen sees FINISHEDPASSENGER). */
    public synchronized void finishRide(long idRide) {
        rides.passengerFinish(idRide);
    }

    /** The passenger accepts (PRICE_VALIDATED) or refuses (PRICE_NOT_VALID) the price informed. */
    public synchronized void validatePrice(long idRide, boolean valid) {
        rides.passengerValidatePrice(idRide, valid);
    }

    /** The ride as the backend holds it now. */
    public synchronized Ride ride(long idRide) {
        return rides.trip(idRide).ride;
    }

    /** The reason the driver gave after cancelling this ride, or null. */
    public synchronized CancelReasonRide cancelReason(long idRide) {
        return rides.trip(idRide).cancelReason;
    }

    /** The driver of this CPF as the backend holds it now (online or not), or null. */
    public synchronized Driver driver(String cpf) {
        return byCpf(cpf);
    }

    /** The last position this driver sent, or null. */
    public synchronized PositionDriverTaxi position(long idDriver) {
        return positions.get(idDriver);
    }

    /** Whether this token still opens a session (false once logged out). */
    public synchronized boolean signedIn(String token) {
        return tokens.containsKey(token);
    }

    /** The session of this token ends, as when it expires: calls made with it get 401. */
    public synchronized void endSession(String token) {
        tokens.remove(token);
    }

    /** The Firebase token pushes to this driver go to, or null. */
    public synchronized String fireBaseToken(long idDriver) {
        return fireBaseTokens.get(idDriver);
    }

    /**
     * The passenger writes in the ride's chat, as the passenger app does: the message goes into the
     * Firebase tree under message/<idDriver>_<idPassenger>_<idRide> and the driver gets a RIDE_CHAT
     * push. With a filePath it is an audio message.
     */
    public synchronized void passengerChatMessage(long idRide, String message, String filePath) {
        Ride ride = rides.trip(idRide).ride;
        Map<String, Object> chat = new LinkedHashMap<>();
        chat.put("message", message);
        chat.put("date", new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSS'Z'", Locale.US).format(new Date()));
        chat.put("userID", ride.getIdPassenger());
        chat.put("messageType", filePath == null ? 1 : 2);
        chat.put("isRead", "");
        chat.put("userType", "CHAT_USER_TYPE_PASSENGER");
        chat.put("filePath", filePath);
        FirebaseDatabase.getInstance().getReference().child("message")
                .child(ride.getIdDriver() + "_" + ride.getIdPassenger() + "_" + ride.getId()).push().setValue(chat);
        Notification notification = new Notification();
        notification.setOperation(OperationType.RIDE_CHAT.toString());
        notification.setTitle(ride.getPassenger().getFirstName());
        notification.setBody(message);
        notification.setIdRace(ride.getId().toString());
        push(fireBaseTokens.get(ride.getIdDriver()), notification);
    }

    /** A ride of this driver with a seed passenger, already paid at the given time. */
    public synchronized Ride seedFinishedRide(long idDriver, long idPassenger,
            String pickUpAddress, String destinationAddress, BigDecimal price, String paymentType, Date paidAt) {
        return rides.seedPaid(idDriver, idPassenger, pickUpAddress, destinationAddress, price, paymentType, paidAt);
    }

    // ---------------------------------------------------------------- HTTP

    private void exchange(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath().substring(CONTEXT.length());
        Route<?> route = routes.get(path);
        byte[] reply;
        int status = 200;
        try (InputStream in = exchange.getRequestBody()) {
            String body = read(in);
            byte[] photo = "GET".equals(exchange.getRequestMethod()) ? photo(path) : null;
            if (photo != null) {
                reply = photo;
            } else if (route == null || !"POST".equals(exchange.getRequestMethod())) {
                status = 404;
                reply = "Não encontrado".getBytes(StandardCharsets.UTF_8);
            } else {
                reply = answer(route, exchange.getRequestHeaders().getFirst("Authorization"), body)
                        .getBytes(StandardCharsets.UTF_8);
            }
        }
        exchange.getResponseHeaders().set("Content-Type", "application/json; charset=UTF-8");
        exchange.sendResponseHeaders(status, reply.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(reply);
        }
    }

    private synchronized <T> String answer(Route<T> route, String token, String json) {
        Map<String, Object> reply = new LinkedHashMap<>();
        try {
            Driver me = token == null || !tokens.containsKey(token) ? null : drivers.get(tokens.get(token));
            if (me == null && !route.open) {
                throw new Fault(TypeErrorReturn.BUSINESS, "401", "Sessão expirada. Entre novamente.");
            }
            callToken = token;
            Object result = route.handler.handle(gson.fromJson(json, route.type), me);
            reply.put("typeErrorReturn", TypeErrorReturn.SUCCESS.toString());
            reply.put("code", "200");
            reply.put("message", "OK");
            reply.put("object", Collections.singletonMap(result instanceof List ? "list" : "object", result));
        } catch (Fault fault) {
            reply.put("typeErrorReturn", fault.type.toString());
            reply.put("code", fault.code);
            reply.put("message", fault.getMessage());
        } catch (RuntimeException e) {
            reply.put("typeErrorReturn", TypeErrorReturn.EXECUTION.toString());
            reply.put("code", "500");
            reply.put("message", "Erro no servidor: " + e);
        }
        return gson.toJson(reply);
    }

    private static String read(InputStream in) throws IOException {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        byte[] buffer = new byte[8192];
        for (int n; (n = in.read(buffer)) > 0; ) {
            bytes.write(buffer, 0, n);
        }
        return bytes.toString("UTF-8");
    }

    private <T> void open(String path, Class<T> type, Handler<T> handler) {
        routes.put(path, new Route<>(type, true, handler));
    }

    private <T> void post(String path, Class<T> type, Handler<T> handler) {
        routes.put(path, new Route<>(type, false, handler));
    }

    private void registerRoutes() {
        // Sign-in, sign-up and password recovery
        open("app/login/authenticate", User.class, (user, me) -> login(user));
        post("app/login/logout", Object.class, (body, me) -> {
            tokens.remove(callToken);
            return null;
        });
        // Without a session (the app's process is new) the driver is found by the login sent.
        open("/update/firebasetoken", User.class, (user, me) -> {
            Driver driver = me != null ? me : byCpf(user.getLogin());
            if (driver == null) {
                throw new Fault(TypeErrorReturn.BUSINESS, "401", "Sessão expirada. Entre novamente.");
            }
            fireBaseTokens.put(driver.getId(), user.getFireBaseToken());
            return token(callToken, driver);
        });
        open("app/driver/save", Driver.class, (driver, me) -> driverSave(driver));
        open("app/driver/recoverPassword", User.class, (user, me) -> recoverPassword(user));
        open("app/driver/recoverPasswordNew", NewPasswordRecovered.class, (body, me) -> recoverPasswordNew(body));

        // The driver and the documents on file
        post("app/driver/driverById", Driver.class, (body, me) -> refresh(me));
        post("app/driver/documentsMissing", Driver.class, (body, me) -> refresh(me));
        post("app/driver/information", Driver.class, (body, me) -> information(me));
        post("app/driver/save/license", Document.class, (doc, me) -> saveDocument(me, doc, DRIVER_LICENSE));
        post("app/driver/save/card", Document.class, (doc, me) -> saveDocument(me, doc, DRIVER_CARD));
        post("app/driver/save/criminalRecord", Document.class,
                (doc, me) -> saveDocument(me, doc, DocumentType.CRIMINAL_RECORD.toString()));
        post("app/driver/save/address", DriverAdress.class, (address, me) -> saveAddress(me, address));
        post("app/driver/save/vehicle", DriverVehicle.class, (vehicle, me) -> saveVehicle(me, vehicle));
        post("app/driver/save/vehicle/category", DriverVehicle.class, (body, me) -> {
            DriverVehicle vehicle = vehicle(me, body.getId());
            vehicle.setTaxiCategory(body.getTaxiCategory());
            return vehicle;
        });
        post("app/driver/save/vehicle/options", DriverVehicle.class, (body, me) -> saveOptionals(me, body));
        post("app/driver/change/vehicleInUse", DriverVehicle.class, (body, me) -> {
            DriverVehicle vehicle = vehicle(me, body.getId());
            me.setVehicleInUser(vehicle);
            me.setVehicleTypeInUse(vehicle.getVehicleType());
            return vehicle;
        });
        post("app/driver/save/bank", DriverBank.class, (bank, me) -> saveBank(me, bank));
        post("app/driver/save/paymentMethods", Driver.class, (body, me) -> {
            me.setCreditCardMachine(body.getCreditCardMachine());
            me.setDebitCardMachine(body.getDebitCardMachine());
            return refresh(me);
        });

        // Profile changes, each confirmed with the current password
        post("app/driver/change/name", Driver.class, (body, me) -> {
            checkPassword(me, body);
            me.setName(body.getName());
            return refresh(me);
        });
        post("app/driver/change/email", Driver.class, (body, me) -> {
            checkPassword(me, body);
            me.setEmail(body.getEmail());
            return refresh(me);
        });
        post("app/driver/change/phone", Driver.class, (body, me) -> {
            checkPassword(me, body);
            me.setDdd(body.getDdd());
            me.setPhoneNumber(body.getPhoneNumber());
            return refresh(me);
        });
        post("app/driver/change/password", Driver.class, (body, me) -> {
            checkPassword(me, body);
            if (empty(body.getPassword()) || !body.getPassword().equals(body.getPasswordConfirmation())) {
                throw business("A nova senha e a confirmação não conferem.");
            }
            passwords.put(me.getId(), body.getPassword());
            return refresh(me);
        });
        post("app/driver/change/photo", Driver.class, (body, me) -> {
            checkPassword(me, body);
            me.setPhoto(image(body.getPhoto()));
            return refresh(me);
        });
        post("app/image/upload", Image.class, (photo, me) -> image(photo));

        // Availability and position
        post("app/driver/online", AvailableDriverTaxi.class, (body, me) -> availability(me, true));
        post("app/driver/offline", AvailableDriverTaxi.class, (body, me) -> availability(me, false));
        post("app/driver/sendPosition", PositionDriverTaxi.class, (position, me) -> {
            position.setIdDriver(me.getId());
            positions.put(me.getId(), position);
            return position;
        });

        // Lists
        open("app/state/list", Object.class, (body, me) -> seed.states);
        open("app/city/list-active", Object.class, (body, me) -> cities(true));
        open("app/city/list-inactive", Object.class, (body, me) -> cities(false));
        open("app/city/list-by-state", State.class, (state, me) -> citiesOf(state));
        open("app/generalInfo/list-vehicle-types", City.class, (city, me) -> vehicleTypes(city));
        post("app/generalInfo/list-taxi-categories-types", TaxiCategoryVehicleLocation.class,
                (where, me) -> listOf(seed.taxiCategories, where.getVehicleType()));
        post("app/generalInfo/list-vehicle-optionals", DriverVehicle.class,
                (vehicle, me) -> listOf(seed.optionals, vehicle.getVehicleType()));
        post("app/bank/list", Object.class, (body, me) -> seed.banks);
        post("app/news/list-active", FilterGeneric.class, (filter, me) -> seed.news);
        post("app/passenger/list-payment-types", PassengerTaxi.class, (passenger, me) -> paymentTypes(passenger));
        post("app/driver/firebaseChatTokenPassenger", Passenger.class,
                (passenger, me) -> passenger(passenger.getId()).passenger.getUser());
        post("app/firebase/sendPushNotificationChat", NotificacaoFirebase.class, (push, me) -> {
            push(push.getTo(), push.getData().getNotification());
            return push;
        });

        // Promotions
        post("app/driver/list-promotions", Driver.class, (body, me) -> promotions(me, null));
        post("app/driver/list-promotions-accepted", Driver.class, (body, me) -> promotions(me, true));
        post("app/driver/list-promotions-denied", Driver.class, (body, me) -> promotions(me, false));
        post("app/driver/promotion/save", PromotionDriver.class, (choice, me) -> {
            promotion(choice.getIdPromotion());
            promotionChoices.computeIfAbsent(me.getId(), id -> new HashMap<>())
                    .put(choice.getIdPromotion(), Boolean.TRUE.equals(choice.getAccepted()));
            choice.setIdDriverTaxi(me.getId());
            return choice;
        });

        // Rides, history and money
        post("app/requestRide/requestRide", RequestTaxiRide.class,
                (request, me) -> rides.requestFor(rides.trip(request.getId()), me));
        post("app/requestRide/refuse", RequestTaxiRide.class, rides::refuse);
        post("app/ride/accept", RequestTaxiRide.class, rides::accept);
        post("app/ride/driverArrived", Ride.class, rides::driverArrived);
        post("app/ride/startRide", Ride.class, rides::start);
        post("app/ride/track", TrackRide.class, rides::track);
        post("app/ride/driverFinishRide", Ride.class, rides::driverFinish);
        post("app/ride/setPriceRide", Ride.class, rides::setPrice);
        post("app/ride/payRide", PaymentRide.class, rides::pay);
        post("app/ride/driverCancel", Ride.class, rides::driverCancel);
        post("app/ride/driverInfoCancel", CancelReasonRide.class, rides::cancelReason);
        post("app/ride/activeRideDriver", Driver.class, (body, me) -> rides.active(me));
        post("app/driver/list-ride-history", FilterGeneric.class, rides::history);
        post("app/financial/total", FilterGeneric.class, rides::total);
        post("app/financial/history", FilterGeneric.class, rides::byDay);
        post("app/financial/receivables", FilterGeneric.class, rides::receivables);
    }

    // ---------------------------------------------------------------- sign-in and the driver

    private Token login(User user) {
        Driver driver = byCpf(user.getLogin());
        if (driver == null || !passwords.get(driver.getId()).equals(user.getPassword())) {
            throw business("CPF ou senha inválidos.");
        }
        if (!empty(user.getFireBaseToken())) {
            fireBaseTokens.put(driver.getId(), user.getFireBaseToken());
        }
        return issueToken(driver);
    }

    private Token driverSave(Driver driver) {
        if (empty(digits(driver.getCpf())) || empty(driver.getPassword())) {
            throw business("Informe o CPF e a senha.");
        }
        if (byCpf(driver.getCpf()) != null) {
            throw business("Este CPF já está cadastrado.");
        }
        signUp(driver);
        return issueToken(driver);
    }

    /** Keeps a new driver; the password is kept apart and never sent back. */
    private void signUp(Driver driver) {
        driver.setId(nextId());
        driver.setCpf(digits(driver.getCpf()));
        passwords.put(driver.getId(), driver.getPassword());
        driver.setPassword(null);
        driver.setPasswordConfirmation(null);
        driver.setEmailConfirmation(null);
        driver.setOnline(false);
        if (driver.getPhoto() != null) {
            driver.setPhoto(image(driver.getPhoto()));
        }
        drivers.put(driver.getId(), driver);
    }

    private Token issueToken(Driver driver) {
        String token = UUID.randomUUID().toString();
        tokens.put(token, driver.getId());
        return token(token, driver);
    }

    private Token token(String token, Driver driver) {
        Token reply = new Token();
        reply.setToken(token);
        reply.setDriver(refresh(driver));
        return reply;
    }

    private User recoverPassword(User user) {
        Driver driver = byCpf(user.getLogin());
        if (driver == null) {
            throw business("CPF não cadastrado.");
        }
        String code;
        do {
            code = String.format("%06d", random.nextInt(1000000));
        } while (recoveryCodes.containsValue(code));
        recoveryCodes.put(driver.getId(), code);
        User reply = new User();
        reply.setLogin(driver.getCpf());
        return reply;
    }

    private Object recoverPasswordNew(NewPasswordRecovered body) {
        for (Map.Entry<Long, String> entry : recoveryCodes.entrySet()) {
            if (entry.getValue().equals(body.getToken())) {
                if (empty(body.getPassword())) {
                    throw business("Informe a nova senha.");
                }
                passwords.put(entry.getKey(), body.getPassword());
                recoveryCodes.remove(entry.getKey());
                return null;
            }
        }
        throw business("Código de recuperação inválido.");
    }

    private void checkPassword(Driver me, Driver body) {
        if (!passwords.get(me.getId()).equals(body.getCurrentPassword())) {
            throw business("Senha atual incorreta.");
        }
    }

    /**
     * Sets documentsMissing (document types only) and valid (no document missing, the last vehicle
     * with its category and optionals, a bank account and the card machines) from what is on file.
     */
    Driver refresh(Driver driver) {
        ArrayList<String> missing = new ArrayList<>();
        for (String type : new String[]{DRIVER_LICENSE, RESIDENCE_PROOF, DRIVER_CARD, CAR_DOCUMENT}) {
            if (!hasDocument(driver, type)) {
                missing.add(type);
            }
        }
        DriverVehicle last = lastVehicle(driver);
        boolean categoryMissing = last != null && last.getTaxiCategory() == null
                && !listOf(seed.taxiCategories, last.getVehicleType()).isEmpty();
        boolean optionalsMissing = last != null && (last.getOptionals() == null || last.getOptionals().isEmpty())
                && !listOf(seed.optionals, last.getVehicleType()).isEmpty();
        driver.setDocumentsMissing(missing);
        driver.setValid(missing.isEmpty() && !categoryMissing && !optionalsMissing && driver.getDriverBank() != null
                && (driver.getCreditCardMachine() != null || driver.getDebitCardMachine() != null));
        return driver;
    }

    private ResultadoPaginado information(Driver me) {
        return new ResultadoPaginado(1, 1, 1L, Collections.singletonList(refresh(me)));
    }

    private Document saveDocument(Driver me, Document document, String type) {
        document.setId(nextId());
        document.setIdDriver(me.getId().intValue());
        document.setDocumentType(type);
        document.setValid(true);
        if (document.getPhoto() != null) {
            document.setPhoto(image(document.getPhoto()));
        }
        if (me.getDocuments() == null) {
            me.setDocuments(new ArrayList<>());
        }
        me.getDocuments().removeIf(old -> type.equals(old.getDocumentType()));
        me.getDocuments().add(document);
        return document;
    }

    private static boolean hasDocument(Driver driver, String type) {
        return driver.getDocuments() != null
                && driver.getDocuments().stream().anyMatch(document -> type.equals(document.getDocumentType()));
    }

    private DriverAdress saveAddress(Driver me, DriverAdress address) {
        address.setId(nextId());
        address.setDriver(null);
        me.setDriverAdress(new ArrayList<>(Collections.singletonList(address)));
        Document proof = new Document();
        proof.setPhoto(address.getPhoto());
        saveDocument(me, proof, RESIDENCE_PROOF);
        address.setPhoto(proof.getPhoto());
        return address;
    }

    private DriverVehicle saveVehicle(Driver me, DriverVehicle vehicle) {
        vehicle.setId(nextId());
        vehicle.setDriver(null);
        vehicle.setValid(true);
        vehicle.setOptionals(new ArrayList<>());
        Document document = new Document();
        document.setPhoto(vehicle.getPhoto());
        saveDocument(me, document, CAR_DOCUMENT);
        vehicle.setPhoto(document.getPhoto());
        if (me.getDriverVehicle() == null) {
            me.setDriverVehicle(new ArrayList<>());
        }
        me.getDriverVehicle().add(vehicle);
        if (me.getVehicleInUser() == null) {
            me.setVehicleInUser(vehicle);
        }
        return vehicle;
    }

    private DriverVehicle saveOptionals(Driver me, DriverVehicle body) {
        DriverVehicle vehicle = vehicle(me, body.getId());
        List<DriverVehicleOptional> optionals = body.getOptionals() == null ? new ArrayList<>() : body.getOptionals();
        for (DriverVehicleOptional optional : optionals) {
            optional.setId(nextId());
            optional.setDriverVehicle(null);
        }
        vehicle.setOptionals(optionals);
        return vehicle;
    }

    private DriverVehicle vehicle(Driver me, Long id) {
        return first(me.getDriverVehicle(), vehicle -> vehicle.getId().equals(id), "Veículo não encontrado.");
    }

    private static DriverVehicle lastVehicle(Driver driver) {
        List<DriverVehicle> vehicles = driver.getDriverVehicle();
        return vehicles == null || vehicles.isEmpty() ? null : vehicles.get(vehicles.size() - 1);
    }

    private DriverBank saveBank(Driver me, DriverBank account) {
        Long idBank = account.getBank() == null ? null : account.getBank().getId();
        account.setBank(first(seed.banks, bank -> bank.getId().equals(idBank), "Selecione o banco."));
        account.setId(nextId());
        account.setDriver(null);
        me.setDriverBank(account);
        return account;
    }

    private Image image(Image photo) {
        if (photo == null) {
            throw business("Envie a foto.");
        }
        photo.setId(nextId());
        photo.setDateLastChange(new Date());
        return photo;
    }

    private AvailableDriverTaxi availability(Driver me, boolean online) {
        me.setOnline(online);
        AvailableDriverTaxi reply = new AvailableDriverTaxi();
        reply.setIdDriver(me.getId().intValue());
        reply.setAvailability(online);
        return reply;
    }

    Driver byCpf(String cpf) {
        return drivers.values().stream().filter(driver -> driver.getCpf().equals(digits(cpf))).findFirst().orElse(null);
    }

    /** The bytes of the seed passenger's photo or news image linked as image/<id>, or null. */
    private synchronized byte[] photo(String path) {
        for (SeedPassenger entry : seed.passengers) {
            Image photo = entry.passenger.getPhoto();
            if (photo != null && path.equals("image/" + photo.getId())) {
                return Base64.getDecoder().decode(photo.getImage());
            }
        }
        for (News news : seed.news) {
            if (news.getImage() != null && path.equals("image/" + news.getImage().getId())) {
                return Base64.getDecoder().decode(news.getImage().getImage());
            }
        }
        return null;
    }

    // ---------------------------------------------------------------- lists

    private List<CityActive> cities(boolean active) {
        return seed.cities.stream().filter(entry -> entry.active == active).map(entry -> {
            CityActive city = new CityActive();
            city.setCity(entry.city);
            return city;
        }).collect(Collectors.toList());
    }

    private List<City> citiesOf(State state) {
        return seed.cities.stream().map(entry -> entry.city)
                .filter(city -> city.getCountryState().getId().longValue() == state.getId())
                .collect(Collectors.toList());
    }

    private List<EnumTransfer> vehicleTypes(City city) {
        SeedCity where = first(seed.cities, entry -> entry.city.getId().equals(city.getId()), "Cidade não encontrada.");
        return seed.vehicleTypes.stream().filter(type -> where.vehicleTypes.contains(type.getKey()))
                .collect(Collectors.toList());
    }

    private static List<EnumTransfer> listOf(Map<String, List<EnumTransfer>> byVehicleType, String vehicleType) {
        return byVehicleType.getOrDefault(vehicleType, Collections.emptyList());
    }

    /** The passenger's payment methods; only the online ones when offline payment is not accepted. */
    private List<PaymentInfoRide> paymentTypes(PassengerTaxi body) {
        return passenger(body.getIdPassenger()).payments.stream()
                .filter(payment -> !Boolean.FALSE.equals(body.getAcceptOfflinePayment()) || payment.getPaymentInfoPassenger() != null)
                .collect(Collectors.toList());
    }

    SeedPassenger passenger(Long id) {
        return first(seed.passengers, entry -> entry.passenger.getId().equals(id), "Passageiro não encontrado.");
    }

    /** Available promotions (choice null), or those this driver accepted or denied. */
    private List<Promotion> promotions(Driver me, Boolean choice) {
        Map<Long, Boolean> choices = promotionChoices.getOrDefault(me.getId(), Collections.emptyMap());
        return seed.promotions.stream().filter(promotion -> Boolean.TRUE.equals(promotion.getActive()) && (choice == null
                ? !choices.containsKey(promotion.getId()) : choice.equals(choices.get(promotion.getId()))))
                .collect(Collectors.toList());
    }

    Promotion promotion(Long id) {
        return first(seed.promotions, promotion -> promotion.getId().equals(id), "Promoção não encontrada.");
    }

    private static <T> T first(List<T> list, Predicate<T> test, String notFound) {
        return (list == null ? Collections.<T>emptyList() : list).stream().filter(test).findFirst()
                .orElseThrow(() -> business(notFound));
    }

    // ---------------------------------------------------------------- shared helpers

    void push(String to, Notification notification) {
        // The push is only queued for takeOutbox, and this stub sends nothing through Firebase
        // Cloud Messaging.
        outbox.add(new Push(to, gson.toJson(notification)));
    }

    long nextId() {
        return ids.incrementAndGet();
    }

    static Fault business(String message) {
        return new Fault(TypeErrorReturn.BUSINESS, "400", message);
    }

    static Fault execution(String message) {
        return new Fault(TypeErrorReturn.EXECUTION, "500", message);
    }

    static boolean empty(String text) {
        return text == null || text.trim().isEmpty();
    }

    private static String digits(String text) {
        return text == null ? "" : text.replaceAll("\\D", "");
    }
}
