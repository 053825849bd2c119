// Stand-in for the app's backend: the rides (driver's and passenger's side), the ride history and
// the money figures, computed from the rides in memory. Part of BackendStub.
package br.com.evvedor.hub.stub;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.EnumMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;

import br.com.evvedor.hub.service.persistence.CancelReasonRide;
import br.com.evvedor.hub.service.persistence.FilterGeneric;
import br.com.evvedor.hub.service.persistence.Notification;
import br.com.evvedor.hub.service.persistence.PassengerTaxi;
import br.com.evvedor.hub.service.persistence.PaymentInfoRide;
import br.com.evvedor.hub.service.persistence.PaymentRide;
import br.com.evvedor.hub.service.persistence.PositionDriverTaxi;
import br.com.evvedor.hub.service.persistence.Promotion;
import br.com.evvedor.hub.service.persistence.RequestTaxiRide;
import br.com.evvedor.hub.service.persistence.Ride;
import br.com.evvedor.hub.service.persistence.TrackRide;
import br.com.evvedor.hub.service.persistence.common.persistence.Driver;
import br.com.evvedor.hub.service.persistence.common.persistence.FinancialRideHistory;
import br.com.evvedor.hub.service.persistence.common.persistence.HistoryRidePassengerDriver;
import br.com.evvedor.hub.service.persistence.common.persistence.RidesFinancialHistory;
import br.com.evvedor.hub.service.persistence.common.persistence.User;
import br.com.evvedor.hub.service.persistence.common.type.OperationType;
import br.com.evvedor.hub.service.persistence.common.type.PaymentType;
import br.com.evvedor.hub.service.persistence.common.type.RideSituationType;
import br.com.evvedor.hub.service.persistence.common.type.TypeErrorReturn;

import static br.com.evvedor.hub.service.persistence.common.type.RideSituationType.*;
import static br.com.evvedor.hub.stub.BackendStub.business;
import static br.com.evvedor.hub.stub.BackendStub.execution;

/**
 * A ride moves through RideSituationType as the calls arrive: REQUEST → NOTIFYING (pushed to the
 * online drivers) → ACCEPTED → DRIVERARRIVED → INPROGRESS → FINISHEDDRIVER (or FINISHEDPASSENGER)
 * → PRICE_INFORMED → PRICE_VALIDATED (or PRICE_NOT_VALID, then a new price) → PAID. Cancels give
 * CANCELEDDRIVER or CANCELEDPASSENGER; a request every notified driver refused is REJECTED, one
 * no driver could see is NOTAXIAVAILABLE.
 */
class StubRides {

    /**
     * Used by money() and the day keys in byDay. With this locale, money(new BigDecimal("1234.5"))
     * gives "R$ 1.234,50": a dot groups the thousands and a comma marks the decimals.
     */
    private static final Locale PT_BR = new Locale("pt", "BR");
    /**
     * accept() only succeeds while a ride is in one of these situations. Once one driver has moved
     * a ride to ACCEPTED, every later accept gets the "already served" error. A REJECTED or
     * NOTAXIAVAILABLE ride gets that error too.
     */
    private static final List<RideSituationType> OPEN = Arrays.asList(REQUEST, NOTIFYING);
    /**
     * active() skips rides in these situations. A ride that is FINISHEDDRIVER, PRICE_INFORMED or
     * PRICE_VALIDATED therefore still ties up its driver until it is PAID. Until then the driver
     * gets no new request pushes, and any accept is refused.
     */
    private static final List<RideSituationType> ENDED = Arrays.asList(PAID, CANCELEDDRIVER, CANCELEDPASSENGER,
            REJECTED, NOTAXIAVAILABLE);

    /** A ride and what the backend keeps around it. */
    static final class Trip {
        final Ride ride;
        final BackendStub.SeedPassenger passenger;
        /**
         * Holds the ids of the drivers that were pushed this request. refuse() compares it with
         * refused to decide when every one of them has said no.
         */
        final Set<Long> notified = new HashSet<>();
        final Set<Long> refused = new HashSet<>();
        /**
         * Holds the last time each situation was entered. move() overwrites the entry, so if a
         * price is informed twice, only the second PRICE_INFORMED time is kept.
         */
        final Map<RideSituationType, Date> times = new EnumMap<>(RideSituationType.class);
        CancelReasonRide cancelReason;
        /**
         * Holds a PaymentType constant's name, set by pay() or seedPaid(). Any other ride leaves
         * it null, and such a ride counts only in the untyped totals.
         */
        String paymentType;
        /** The last position tracked while in progress, and the km covered between those positions. */
        TrackRide lastFix;
        double km;

        Trip(Ride ride, BackendStub.SeedPassenger passenger) {
            this.ride = ride;
            this.passenger = passenger;
        }

        /**
         * The ride keeps its situation as a string written by move(). valueOf turns it back into
         * the enum, and it throws IllegalArgumentException for a name that is not a constant.
         */
        RideSituationType situation() {
            return RideSituationType.valueOf(ride.getRideSituation());
        }
    }

    private final BackendStub backend;
    /**
     * Maps each ride id to its trip. Insertion order makes active() return a driver's earliest
     * created ride that has not ended, and paid() sorts its own result afterwards.
     */
    private final Map<Long, Trip> trips = new LinkedHashMap<>();

    StubRides(BackendStub backend) {
        this.backend = backend;
    }

    // ---------------------------------------------------------------- passenger's side

    RequestTaxiRide request(long idPassenger, String pickUpAddress, double pickUpLatitude, double pickUpLongitude,
            String destinationAddress, double destinationLatitude, double destinationLongitude, BigDecimal priceEstimated) {
        Trip trip = newTrip(idPassenger, pickUpAddress, destinationAddress);
        Ride ride = trip.ride;
        ride.setPickUpLatitude(pickUpLatitude);
        ride.setPickUpLongitude(pickUpLongitude);
        ride.setDestinationLatitude(destinationLatitude);
        ride.setDestinationLongitude(destinationLongitude);
        ride.setPriceEstimated(priceEstimated);
        // REQUEST is recorded before the pushes, so its time becomes the call hour that history()
        // reports.
        move(trip, REQUEST);
        for (Driver driver : backend.drivers.values()) {
            // A null online flag counts as offline. A driver who already has an unended ride is
            // not notified at all.
            if (Boolean.TRUE.equals(driver.getOnline()) && active(driver) == null) {
                Notification notification = new Notification();
                notification.setOperation(OperationType.INITIAL_RACE_STATE.toString());
                notification.setTitle("Nova corrida");
                notification.setBody(pickUpAddress);
                notification.setIdRequestRide(ride.getId().toString());
                // Each driver is sent their own copy of the request, built by requestFor, with the
                // distance from that driver's last known position.
                notification.setRequestRide(requestFor(trip, driver));
                backend.push(backend.fireBaseTokens.get(driver.getId()), notification);
                trip.notified.add(driver.getId());
            }
        }
        // Example: if no driver is online and free, notified stays empty and the ride goes
        // straight to NOTAXIAVAILABLE, which is an ended situation. Otherwise it waits in
        // NOTIFYING. Either way the returned request carries no driver fields.
        move(trip, trip.notified.isEmpty() ? NOTAXIAVAILABLE : NOTIFYING);
        return requestFor(trip, null);
    }

    void passengerCancel(long idRide) {
        Trip trip = trip(idRide);
        // The passenger can cancel up to and including INPROGRESS. Cancelling again gives the
        // execution error from expect(), and a finished or priced ride gives a business error.
        expect(trip, REQUEST, NOTIFYING, ACCEPTED, DRIVERARRIVED, INPROGRESS);
        move(trip, CANCELEDPASSENGER);
        // The driver is pushed only after one has accepted. Drivers who were merely notified get
        // nothing; if one of them later accepts, the accept fails with the cancel error.
        if (trip.ride.getIdDriver() != null) {
            Notification notification = new Notification();
            notification.setOperation(OperationType.RIDE_CANCELED.toString());
            notification.setTitle("Corrida cancelada");
            notification.setBody("O passageiro cancelou a corrida.");
            notification.setIdRace(trip.ride.getId().toString());
            notification.setRide(trip.ride);
            backend.push(backend.fireBaseTokens.get(trip.ride.getIdDriver()), notification);
        }
    }

    void passengerFinish(long idRide) {
        Trip trip = trip(idRide);
        expect(trip, INPROGRESS);
        // driverFinish() later accepts FINISHEDPASSENGER as it is, so both sides can end the ride.
        move(trip, FINISHEDPASSENGER);
    }

    void passengerValidatePrice(long idRide, boolean valid) {
        Trip trip = trip(idRide);
        expect(trip, PRICE_INFORMED);
        // A refused price leaves the ride in PRICE_NOT_VALID. setPrice() allows that situation, so
        // the driver can send a new price.
        move(trip, valid ? PRICE_VALIDATED : PRICE_NOT_VALID);
    }

    Ride seedPaid(long idDriver, long idPassenger, String pickUpAddress, String destinationAddress,
            BigDecimal price, String paymentType, Date paidAt) {
        Trip trip = newTrip(idPassenger, pickUpAddress, destinationAddress);
        trip.ride.setIdDriver(idDriver);
        trip.ride.setPrice(price);
        trip.paymentType = paymentType;
        // Each step is entered and then its time is replaced with paidAt. History and the month
        // filter therefore see the given date and not now. The ride has no coordinates and km
        // stays 0, so its distance shows as 0.00.
        for (RideSituationType step : new RideSituationType[]{REQUEST, ACCEPTED, DRIVERARRIVED, INPROGRESS, PAID}) {
            move(trip, step);
            trip.times.put(step, paidAt);
        }
        return trip.ride;
    }

    private Trip newTrip(long idPassenger, String pickUpAddress, String destinationAddress) {
        BackendStub.SeedPassenger passenger = backend.passenger(idPassenger);
        // The ride shows the passenger without their Firebase token: the chat asks for it.
        PassengerTaxi shown = backend.gson.fromJson(backend.gson.toJson(passenger.passenger), PassengerTaxi.class);
        shown.setUser(new User());
        Ride ride = new Ride();
        ride.setId(backend.nextId());
        ride.setIdPassenger(idPassenger);
        ride.setPassenger(shown);
        ride.setPickUpAddress(pickUpAddress);
        ride.setDestinationAddress(destinationAddress);
        // The ride gets its own copy of the list, so changes to the ride's payment methods do not
        // reach the passenger's stored ones.
        ride.setPaymentInfoRide(new ArrayList<>(passenger.payments));
        Trip trip = new Trip(ride, passenger);
        // The trip is registered here, so trip(id) finds it as soon as the caller gets it back.
        trips.put(ride.getId(), trip);
        return trip;
    }

    // ---------------------------------------------------------------- driver's side

    /** The request as this driver sees it: distance from their last position and their promotion. */
    RequestTaxiRide requestFor(Trip trip, Driver driver) {
        Ride ride = trip.ride;
        RequestTaxiRide request = new RequestTaxiRide();
        request.setId(ride.getId());
        request.setPickUpAddress(ride.getPickUpAddress());
        request.setDestinationAddress(ride.getDestinationAddress());
        request.setPriceEstimated(ride.getPriceEstimated());
        request.setPaymentInfoRide(ride.getPaymentInfoRide());
        if (driver != null) {
            request.setIdDriver(driver.getId());
            Promotion promotion = acceptedPromotion(driver);
            request.setTitlePromotion(promotion == null ? null : promotion.getTitle());
            PositionDriverTaxi position = backend.positions.get(driver.getId());
            // The distance is filled in only when the driver has a known position and the ride has
            // a pickup latitude. Otherwise the proximity stays unset.
            if (position != null && ride.getPickUpLatitude() != null) {
                request.setProximityRequestRide(km(position.getLatitude(), position.getLongitude(),
                        ride.getPickUpLatitude(), ride.getPickUpLongitude()));
            }
        }
        return request;
    }

    RequestTaxiRide refuse(RequestTaxiRide body, Driver me) {
        Trip trip = trip(body.getId());
        trip.refused.add(me.getId());
        // Example: the ride is notified to drivers {7, 9}. When 7 refuses, the ride stays
        // NOTIFYING; when 9 also refuses, it becomes REJECTED. A repeated refusal changes nothing,
        // because refused is a set, and refusing a ride that has moved on is only recorded.
        if (trip.situation() == NOTIFYING && trip.refused.containsAll(trip.notified)) {
            move(trip, REJECTED);
        }
        return requestFor(trip, me);
    }

    Ride accept(RequestTaxiRide body, Driver me) {
        Trip trip = trip(body.getId());
        // The checks run in this order, so a cancelled ride reports the cancel and not "already
        // served". A driver who is busy elsewhere is refused only after the ride itself is known
        // to be open.
        if (trip.situation() == CANCELEDPASSENGER) {
            throw execution("A corrida foi cancelada pelo passageiro.");
        }
        if (!OPEN.contains(trip.situation())) {
            throw execution("Esta corrida já foi atendida.");
        }
        if (active(me) != null) {
            throw business("Você já está em uma corrida.");
        }
        // The accepting driver's first promotion marked as accepted, and the position they sent,
        // are fixed on the ride at this moment.
        trip.ride.setIdDriver(me.getId());
        trip.ride.setPromotion(acceptedPromotion(me));
        trip.ride.setCurrentLatitude(body.getCurrentLatitude());
        trip.ride.setCurrentLongitude(body.getCurrentLongitude());
        move(trip, ACCEPTED);
        return trip.ride;
    }

    Ride driverArrived(Ride body, Driver me) {
        return mine(me, body, DRIVERARRIVED, ACCEPTED);
    }

    Ride start(Ride body, Driver me) {
        // The arrival step is optional: a ride can start directly from ACCEPTED.
        return mine(me, body, INPROGRESS, ACCEPTED, DRIVERARRIVED);
    }

    Ride driverFinish(Ride body, Driver me) {
        Trip trip = trip(me, body.getId());
        expect(trip, INPROGRESS, FINISHEDPASSENGER);
        at(trip, body);
        // From FINISHEDPASSENGER, only the position is updated. Both paths leave the ride in a
        // situation that setPrice() accepts.
        if (trip.situation() == INPROGRESS) {
            move(trip, FINISHEDDRIVER);
        }
        return trip.ride;
    }

    TrackRide track(TrackRide body, Driver me) {
        // There is no situation check here: any ride of this driver takes the new position, even
        // an ended one. Distance grows only while the ride is INPROGRESS.
        Trip trip = trip(me, body.getIdRide());
        trip.ride.setCurrentLatitude(body.getLatitude());
        trip.ride.setCurrentLongitude(body.getLongitude());
        if (trip.situation() == INPROGRESS) {
            if (trip.lastFix != null) {
                // The first fix only sets lastFix. Example: a fix at (0, 0) and then one at (0,
                // 0.01) add about 1.11 km.
                trip.km += km(trip.lastFix.getLatitude(), trip.lastFix.getLongitude(), body.getLatitude(), body.getLongitude());
            }
            trip.lastFix = body;
        }
        // Each track call gets a new id, and the reply echoes the ride's current situation.
        body.setId(backend.nextId());
        body.setRideSituation(trip.ride.getRideSituation());
        return body;
    }

    Ride setPrice(Ride body, Driver me) {
        Trip trip = trip(me, body.getId());
        // Pricing is allowed after either side finishes. It is allowed again after PRICE_INFORMED
        // or PRICE_NOT_VALID, so the driver can correct a price.
        expect(trip, FINISHEDDRIVER, FINISHEDPASSENGER, PRICE_INFORMED, PRICE_NOT_VALID);
        if (body.getPrice() == null || body.getPrice().signum() <= 0) {
            throw business("Informe o valor da corrida.");
        }
        trip.ride.setPrice(body.getPrice());
        move(trip, PRICE_INFORMED);
        return trip.ride;
    }

    /** Charges the price the passenger validated, with the first payment method sent. */
    Ride pay(PaymentRide body, Driver me) {
        Trip trip = trip(me, body.getIdRide());
        // The ride must be PRICE_VALIDATED. Only the first method in the list is considered.
        expect(trip, PRICE_VALIDATED);
        if (body.getPaymentInfoRide() == null || body.getPaymentInfoRide().isEmpty()) {
            throw business("Escolha a forma de pagamento.");
        }
        PaymentInfoRide method = body.getPaymentInfoRide().get(0);
        // A decline happens only when the chosen method carries passenger card data and that
        // passenger is seeded with cardDeclined. The ride stays PRICE_VALIDATED, so paying again
        // with another method works.
        if (method.getPaymentInfoPassenger() != null && trip.passenger.cardDeclined) {
            throw new BackendStub.Fault(TypeErrorReturn.BUSINESS, "1006", "Transação do cartão não autorizada.");
        }
        // The payment type recorded here decides which totals in total() and receivables() the
        // ride counts in.
        trip.paymentType = method.getPaymentType();
        move(trip, PAID);
        return trip.ride;
    }

    Ride driverCancel(Ride body, Driver me) {
        // CANCELEDDRIVER is an ended situation, so the driver is free for new requests at once.
        // cancelReason() may follow.
        return mine(me, body, CANCELEDDRIVER, ACCEPTED, DRIVERARRIVED, INPROGRESS);
    }

    CancelReasonRide cancelReason(CancelReasonRide reason, Driver me) {
        Trip trip = trip(me, reason.getIdRide());
        // A reason is only taken after a driver cancel. A second call replaces the stored reason,
        // and the new one gets a new id.
        expect(trip, CANCELEDDRIVER);
        reason.setId(backend.nextId());
        trip.cancelReason = reason;
        return reason;
    }

    /** The driver's ride that has not ended yet, or null. */
    Ride active(Driver me) {
        for (Trip trip : trips.values()) {
            if (me.getId().equals(trip.ride.getIdDriver()) && !ENDED.contains(trip.situation())) {
                return trip.ride;
            }
        }
        return null;
    }

    /** Checks the ride is this driver's and in one of the situations from, then moves it to next. */
    private Ride mine(Driver me, Ride body, RideSituationType next, RideSituationType... from) {
        // Ownership is checked before the situation. The position is applied before the move, so
        // the returned ride shows both.
        Trip trip = trip(me, body.getId());
        expect(trip, from);
        at(trip, body);
        move(trip, next);
        return trip.ride;
    }

    private static void at(Trip trip, Ride body) {
        // Only the latitude is checked for null; the longitude is copied along with it.
        if (body.getCurrentLatitude() != null) {
            trip.ride.setCurrentLatitude(body.getCurrentLatitude());
            trip.ride.setCurrentLongitude(body.getCurrentLongitude());
        }
    }

    // ---------------------------------------------------------------- history and money

    List<HistoryRidePassengerDriver> history(FilterGeneric filter, Driver me) {
        List<HistoryRidePassengerDriver> list = new ArrayList<>();
        // Rows come from paid(), newest first. Seeded rides carry paidAt for every hour shown.
        for (Trip trip : paid(me, filter)) {
            Ride ride = trip.ride;
            HistoryRidePassengerDriver row = new HistoryRidePassengerDriver();
            row.setId(ride.getId());
            row.setRaceNumber(ride.getId().toString());
            row.setIdPassenger(ride.getIdPassenger());
            row.setNamePassenger(trip.passenger.passenger.getFirstName());
            row.setPhotoPassenger(trip.passenger.passenger.getPhoto());
            row.setIdDriver(me.getId());
            row.setNameDriver(me.getName());
            row.setValueCharged(ride.getPrice());
            // The distance is rounded half up to two places. Example: 3.14159 km gives 3.14.
            row.setDistance(BigDecimal.valueOf(trip.km).setScale(2, RoundingMode.HALF_UP));
            row.setPickUpAddress(ride.getPickUpAddress());
            row.setPickUpLatitude(ride.getPickUpLatitude());
            row.setPickUpLongitude(ride.getPickUpLongitude());
            row.setDestinationAddress(ride.getDestinationAddress());
            row.setDestinationLatitude(ride.getDestinationLatitude());
            row.setDestinationLongitude(ride.getDestinationLongitude());
            row.setCallHour(trip.times.get(REQUEST));
            row.setAceptedHour(trip.times.get(ACCEPTED));
            row.setDriverArrived(trip.times.get(DRIVERARRIVED));
            row.setRideInProgress(trip.times.get(INPROGRESS));
            row.setFinishedHour(trip.times.get(PAID));
            list.add(row);
        }
        return list;
    }

    /** The month's total, number of rides and the total per payment type. */
    Map<String, String> total(FilterGeneric filter, Driver me) {
        List<Trip> paid = paid(me, filter);
        Map<String, String> figures = new LinkedHashMap<>();
        // A null type sums every paid ride, whatever its payment type.
        figures.put("Total do mês", money(sum(paid, null)));
        figures.put("Corridas", String.valueOf(paid.size()));
        for (PaymentType type : PaymentType.values()) {
            BigDecimal sum = sum(paid, type);
            // Only payment types with a positive sum get a line, after the two fixed lines and in
            // the enum's order. Example: two CREDITCARDAPP rides of 20.00 and 30.00 give "R$
            // 50,00" both as the month's total and on that type's line.
            if (sum.signum() > 0) {
                figures.put(type.getValue(), money(sum));
            }
        }
        return figures;
    }

    /** What the app collected for the driver in the month (rides paid in the app). */
    Map<String, String> receivables(FilterGeneric filter, Driver me) {
        List<Trip> paid = paid(me, filter);
        // inApp() matches the same two types as this sum, so the count and the amount cover the
        // same rides.
        BigDecimal sum = sum(paid, PaymentType.CREDITCARDAPP).add(sum(paid, PaymentType.DEBITCARDAPP));
        int count = 0;
        for (Trip trip : paid) {
            count += inApp(trip) ? 1 : 0;
        }
        Map<String, String> figures = new LinkedHashMap<>();
        figures.put("A receber", money(sum));
        figures.put("Corridas pagas no aplicativo", String.valueOf(count));
        return figures;
    }

    /** The month's rides grouped by day, newest day first. */
    List<FinancialRideHistory> byDay(FilterGeneric filter, Driver me) {
        // Rides are grouped under the dd/MM/yyyy text of their PAID time. Because paid() already
        // sorts newest first and the LinkedHashMap keeps the order in which each day was first
        // seen, the days come out newest first, and so do the rides within each day.
        SimpleDateFormat dayFormat = new SimpleDateFormat("dd/MM/yyyy", PT_BR);
        Map<String, FinancialRideHistory> days = new LinkedHashMap<>();
        for (Trip trip : paid(me, filter)) {
            FinancialRideHistory day = days.get(dayFormat.format(trip.times.get(PAID)));
            if (day == null) {
                day = new FinancialRideHistory();
                day.setDate(dayFormat.format(trip.times.get(PAID)));
                day.setTotalRides(0);
                day.setTotalPrice(BigDecimal.ZERO);
                day.setRides(new ArrayList<>());
                days.put(day.getDate(), day);
            }
            RidesFinancialHistory row = new RidesFinancialHistory();
            row.setAdress(trip.ride.getDestinationAddress());
            row.setValue(money(trip.ride.getPrice()));
            day.getRides().add(row);
            day.setTotalRides(day.getTotalRides() + 1);
            day.setTotalPrice(day.getTotalPrice().add(trip.ride.getPrice()));
            // The labels are rewritten after each ride is added: one ride gives "1 corrida", two
            // give "2 corridas".
            day.setTextTotalRides(day.getTotalRides() + (day.getTotalRides() == 1 ? " corrida" : " corridas"));
            day.setTextTotalPrice(money(day.getTotalPrice()));
        }
        return new ArrayList<>(days.values());
    }

    /** The driver's paid rides, newest first, in the month of filter.periodIni when it is set. */
    private List<Trip> paid(Driver me, FilterGeneric filter) {
        List<Trip> list = new ArrayList<>();
        for (Trip trip : trips.values()) {
            if (me.getId().equals(trip.ride.getIdDriver()) && trip.situation() == PAID
                    && (filter == null || filter.getPeriodIni() == null || sameMonth(filter.getPeriodIni(), trip.times.get(PAID)))) {
                list.add(trip);
            }
        }
        // A PAID ride always has a PAID time, because move() stored it, so this comparison never
        // sees null.
        list.sort((a, b) -> b.times.get(PAID).compareTo(a.times.get(PAID)));
        return list;
    }

    private static BigDecimal sum(List<Trip> trips, PaymentType type) {
        BigDecimal sum = BigDecimal.ZERO;
        for (Trip trip : trips) {
            // The type is matched by its constant name against the stored string. A ride with no
            // payment type counts only when type is null.
            if (type == null || type.toString().equals(trip.paymentType)) {
                sum = sum.add(trip.ride.getPrice());
            }
        }
        return sum;
    }

    private static boolean inApp(Trip trip) {
        return PaymentType.CREDITCARDAPP.toString().equals(trip.paymentType)
                || PaymentType.DEBITCARDAPP.toString().equals(trip.paymentType);
    }

    private static boolean sameMonth(Date a, Date b) {
        // Both dates are split in the default time zone's calendar. The same month of different
        // years does not match.
        Calendar first = Calendar.getInstance();
        first.setTime(a);
        Calendar second = Calendar.getInstance();
        second.setTime(b);
        return first.get(Calendar.YEAR) == second.get(Calendar.YEAR) && first.get(Calendar.MONTH) == second.get(Calendar.MONTH);
    }

    private static String money(BigDecimal value) {
        return String.format(PT_BR, "R$ %,.2f", value);
    }

    // ---------------------------------------------------------------- shared

    Trip trip(Long idRide) {
        Trip trip = trips.get(idRide);
        // An unknown id, or a null one, finds nothing in the map and gives a business error.
        if (trip == null) {
            throw business("Corrida não encontrada.");
        }
        return trip;
    }

    private Trip trip(Driver me, Long idRide) {
        Trip trip = trip(idRide);
        // A ride of another driver, or one not yet accepted (no driver set), gets the same "not
        // found" error as an unknown id.
        if (!me.getId().equals(trip.ride.getIdDriver())) {
            throw business("Corrida não encontrada.");
        }
        return trip;
    }

    /** A ride the passenger canceled is an EXECUTION error; any other wrong step a BUSINESS one. */
    private static void expect(Trip trip, RideSituationType... allowed) {
        // The passenger-cancel case is checked first, so it always gives the execution error,
        // whatever allowed lists.
        if (trip.situation() == CANCELEDPASSENGER) {
            throw execution("A corrida foi cancelada pelo passageiro.");
        }
        if (!Arrays.asList(allowed).contains(trip.situation())) {
            throw business("A corrida está em " + trip.situation() + ": esta ação não é possível agora.");
        }
    }

    private static void move(Trip trip, RideSituationType situation) {
        trip.ride.setRideSituation(situation.toString());
        // The time is overwritten on each entry into a situation, so it is the latest one.
        trip.times.put(situation, new Date());
    }

    private Promotion acceptedPromotion(Driver driver) {
        Map<Long, Boolean> choices = backend.promotionChoices.get(driver.getId());
        if (choices != null) {
            // The result is the first promotion marked true, in that map's iteration order, or
            // null if there is none.
            for (Map.Entry<Long, Boolean> choice : choices.entrySet()) {
                if (choice.getValue()) {
                    return backend.promotion(choice.getKey());
                }
            }
        }
        return null;
    }

    private static double km(double lat1, double lon1, double lat2, double lon2) {
        double dLat = Math.toRadians(lat2 - lat1);
        double dLon = Math.toRadians(lon2 - lon1);
        double a = Math.pow(Math.sin(dLat / 2), 2)
                + Math.cos(Math.toRadians(lat1)) * Math.cos(Math.toRadians(lat2)) * Math.pow(Math.sin(dLon / 2), 2);
        // This is the haversine formula with an Earth radius of 6371 km. Example: one degree of
        // latitude gives about 111.19 km.
        return 6371 * 2 * Math.atan2(Math.sqrt(a), Math.sqrt(1 - a));
    }
}
