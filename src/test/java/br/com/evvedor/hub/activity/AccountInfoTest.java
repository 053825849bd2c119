/*
 * Robolectric tests that log a driver in through LoginTest, open each account screen from the
 * navigation drawer and check what it shows against data the backend serves or the test seeds.
 * Each test calls logIn first, because fromDrawer uses the main field that logIn sets and ride
 * reads the logged-in driver's id from the MyApplication singleton. Screens load asynchronously,
 * so assertions go through list and waitUntil, which run the main looper until the expected text
 * appears in a bound row. rowWith and texts then find rows by their visible text, and confirm or
 * sayYes answer the dialog that an icon opens.
 */
package br.com.evvedor.hub.activity;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.AsyncTask;
import android.os.Looper;
import android.support.design.widget.NavigationView;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.AppCompatSpinner;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.concurrent.ThreadPoolExecutor;

import br.com.evvedor.hub.AppTestBase;
import br.com.evvedor.hub.MyApplication;
import br.com.evvedor.hub.R;
import br.com.evvedor.hub.adapters.FinancialOverViewAdapter;
import br.com.evvedor.hub.adapters.HistoryAdapter;
import br.com.evvedor.hub.adapters.PaymentTypeAdapter;
import br.com.evvedor.hub.adapters.PromotionAdapter;
import br.com.evvedor.hub.fragments.FinancialByAppFragment;
import br.com.evvedor.hub.fragments.FinancialHistoryFragment;
import br.com.evvedor.hub.fragments.FinancialOverviewFragment;
import br.com.evvedor.hub.fragments.PromotionsAvailableFragment;
import br.com.evvedor.hub.service.persistence.Image;
import br.com.evvedor.hub.service.persistence.News;
import br.com.evvedor.hub.service.persistence.Promotion;
import br.com.evvedor.hub.service.persistence.common.persistence.FinancialOverviewObjectMap;
import br.com.evvedor.hub.service.persistence.common.persistence.HistoryRidePassengerDriver;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Financial, promotions, news, ride history, help, terms and configuration, from the drawer. */
public class AccountInfoTest extends AppTestBase {

    /**
     * Null until logIn runs; fromDrawer dereferences it.
     */
    private MainActivity main;

    private void logIn() throws Exception {
        // The driver must exist on the backend before logInAsValidDriver signs in with the same
        // LoginTest credentials.
        backend.createDriver("Ana Lima", LoginTest.CPF, LoginTest.PASSWORD, true);
        main = LoginTest.logInAsValidDriver(this);
    }

    /** Picks the drawer item as NavigationView hands it to MainActivity, and brings up the screen. */
    private <T extends Activity> T fromDrawer(int item, Class<T> screen) throws Exception {
        NavigationView drawer = (NavigationView) main.findViewById(R.id.nav_view);
        // Calls the menu handler directly instead of opening the drawer, which gives the same path
        // MainActivity takes when an item is picked.
        main.onNavigationItemSelected(drawer.getMenu().findItem(item));
        // Fails if MainActivity starts a screen of another class.
        return nextActivity(main, screen);
    }

    /** A paid ride of the logged-in driver with Ana, at day/month offset from this month. */
    private void ride(int monthsBack, int day, String price, String paymentType, String destination) {
        Calendar paidAt = Calendar.getInstance();
        // Day and hour are set before months are subtracted, so Calendar clamps a day that the
        // earlier month lacks; for example, day 31 moved back into a 30-day month lands on the
        // 30th.
        paidAt.set(Calendar.DAY_OF_MONTH, day);
        paidAt.set(Calendar.HOUR_OF_DAY, 10);
        paidAt.add(Calendar.MONTH, -monthsBack);
        // The seeded ride belongs to whichever driver is logged in, so this fails if called before
        // logIn.
        backend.seedFinishedRide(MyApplication.getInstanceApplicationSingleton().returnStoreDriver().getId(), 1,
                "Rua das Flores, 10", destination, new BigDecimal(price), paymentType, paidAt.getTime());
    }

    /**
     * Depth-first and in child order; hidden views are included, and views that are neither a
     * TextView nor a ViewGroup add nothing.
     */
    private static List<String> texts(View view) {
        List<String> texts = new ArrayList<>();
        if (view instanceof TextView) {
            texts.add(((TextView) view).getText().toString());
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                texts.addAll(texts(((ViewGroup) view).getChildAt(i)));
            }
        }
        return texts;
    }

    /** The list once it shows what the server sent. */
    private static RecyclerView list(View root, int id, String expected) throws Exception {
        RecyclerView list = (RecyclerView) root.findViewById(id);
        // Only rows the RecyclerView has bound count, and waitUntil fails once its time runs out.
        waitUntil(() -> texts(list).contains(expected));
        return list;
    }

    private static View rowWith(RecyclerView list, String text) {
        // Searches attached children only, so the row must currently be laid out, not just present
        // in the adapter.
        for (int i = 0; i < list.getChildCount(); i++) {
            if (texts(list.getChildAt(i)).contains(text)) {
                return list.getChildAt(i);
            }
        }
        throw new AssertionError("no row with " + text);
    }

    private static View page(FragmentActivity activity, Class<? extends Fragment> type) {
        // Returns the first fragment of the type, and its view exists only once the pager has
        // created that page.
        for (Fragment fragment : activity.getSupportFragmentManager().getFragments()) {
            if (type.isInstance(fragment)) {
                return fragment.getView();
            }
        }
        throw new AssertionError("no page " + type.getSimpleName());
    }

    /** Taps the icon and says "Sim" in the dialog it opens. */
    private static void confirm(View icon) {
        // The latest dialog is taken to be the one this tap opened.
        icon.performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        // Running the looper lets the app act on the answer before the caller checks anything.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    @Test
    public void theFinancialTabsShowTheChosenMonthComputedFromTheFinishedRides() throws Exception {
        logIn();
        // Two rides this month, 25.00 plus 40.00, make 65.00 over 2 rides; the 10.00 ride falls in
        // the previous month.
        ride(0, 1, "25.00", "MONEY", "Av. Goiás, 1");
        ride(0, 2, "40.00", "CREDITCARDAPP", "Rua 3, 300");
        ride(1, 15, "10.00", "MONEY", "Rua 4, 400");

        FinancialActivity financial = fromDrawer(R.id.nav_financial, FinancialActivity.class);

        View overview = page(financial, FinancialOverviewFragment.class);
        // The overview's month defaults to the current one, so the earlier 10.00 ride is left out.
        assertTrue(texts(list(overview, R.id.overviewRV, "R$ 65,00")).containsAll(Arrays.asList("Total do mês", "Corridas", "2")));
        View history = page(financial, FinancialHistoryFragment.class);
        assertTrue(texts(list(history, R.id.historyRV, "Rua 3, 300")).containsAll(Arrays.asList("Av. Goiás, 1", "R$ 40,00", "1 corrida")));
        ((ViewPager) financial.findViewById(R.id.viewpager)).setCurrentItem(2);
        // Running the looper after the page change lets the pager create the third page before
        // page() looks for it.
        shadowOf(Looper.getMainLooper()).idle();
        View byApp = page(financial, FinancialByAppFragment.class);
        // Only the 40.00 ride, the one paid through the app, appears as receivable; the 25.00 ride
        // paid in money does not.
        assertTrue(texts(list(byApp, R.id.receivablesRV, "R$ 40,00")).contains("A receber"));
        assertEquals("56789", ((TextView) byApp.findViewById(R.id.acountNumberValueTV)).getText().toString());
        assertEquals("1234", ((TextView) byApp.findViewById(R.id.agencyNumberValueTV)).getText().toString());

        ((AppCompatSpinner) overview.findViewById(R.id.monthSP)).setSelection(1);
        // Spinner position 1 selects the month holding only the 10.00 ride, so the totals become
        // R$ 10,00 over 1 ride.
        assertTrue(texts(list(overview, R.id.overviewRV, "R$ 10,00")).contains("1"));

        byApp.findViewById(R.id.titleTV).performClick();
        // This is read without waiting, so the tap has to start the bank screen on the spot.
        Intent bank = shadowOf(financial).getNextStartedActivity();
        assertEquals(BankAccountActivity.class.getName(), bank.getComponent().getClassName());
        assertTrue(bank.getBooleanExtra(BaseActivity.EXTRA_DOCUMENT_INSERT, false));
    }

    @Test
    public void theMainScreensPromotionsTabListsTheAvailableOnes() throws Exception {
        logIn();

        ((ViewPager) main.findViewById(R.id.viewpager)).setCurrentItem(1);

        // The promotions list is looked up within the pager, whose pages hold this screen's lists.
        assertTrue(texts(list(main.findViewById(R.id.viewpager), R.id.promotionsRV, "Desconto de 10%")).contains("Só no aplicativo"));
    }

    @Test
    public void acceptingAndRefusingMoveAPromotionToItsTabAndATapOpensItsDetails() throws Exception {
        logIn();
        PromotionsActivity promotions = fromDrawer(R.id.nav_promotions, PromotionsActivity.class);
        RecyclerView available = list(promotions.findViewById(R.id.viewpager), R.id.promotionsRV, "Desconto de 10%");

        confirm(rowWith(available, "Desconto de 10%").findViewById(R.id.yesIV));
        // Accepting removes the row, taking the available list from 2 items down to 1.
        waitUntil(() -> available.getAdapter().getItemCount() == 1);
        confirm(rowWith(available, "Só no aplicativo").findViewById(R.id.noIV));
        // Refusing the remaining promotion empties the available list.
        waitUntil(() -> available.getAdapter().getItemCount() == 0);

        ViewPager pager = (ViewPager) promotions.findViewById(R.id.viewpager);
        pager.setCurrentItem(1);
        RecyclerView accepted = list(pager, R.id.promotion_acceptedRV, "Desconto de 10%");
        // Each tab shows only the promotions given its own answer.
        assertFalse(texts(accepted).contains("Só no aplicativo"));
        pager.setCurrentItem(2);
        RecyclerView denied = list(pager, R.id.promotionDeniedRV, "Só no aplicativo");
        assertFalse(texts(denied).contains("Desconto de 10%"));

        rowWith(accepted, "Desconto de 10%").performClick();
        // The tapped row opens a details screen that receives this row's promotion.
        PromotionDetailsActivity details = nextActivity(promotions, PromotionDetailsActivity.class);
        assertEquals("Desconto de 10%", text(details, R.id.titleTV));
        assertEquals("Corridas com 10% de desconto para o passageiro.", text(details, R.id.descriptionTV));
    }

    @Test
    public void twoPromotionTapsBeforeTheFirstReplyEachTakeTheirOwnRow() throws Exception {
        logIn();
        PromotionsActivity promotions = fromDrawer(R.id.nav_promotions, PromotionsActivity.class);
        ViewPager pager = (ViewPager) promotions.findViewById(R.id.viewpager);
        RecyclerView available = list(pager, R.id.promotionsRV, "Desconto de 10%");

        // The second "Sim" comes before the reply to the first.
        sayYes(rowWith(available, "Desconto de 10%").findViewById(R.id.noIV));
        // Both taps run before the looper does, so both requests are pending at once; each row
        // still has to leave the list.
        sayYes(rowWith(available, "Só no aplicativo").findViewById(R.id.noIV));
        waitUntil(() -> available.getAdapter().getItemCount() == 0);

        pager.setCurrentItem(2);
        RecyclerView denied = list(pager, R.id.promotionDeniedRV, "Só no aplicativo");
        // The same holds when accepting from the refused tab: both rows must go, whatever order
        // the replies arrive in.
        sayYes(rowWith(denied, "Desconto de 10%").findViewById(R.id.yesIV));
        sayYes(rowWith(denied, "Só no aplicativo").findViewById(R.id.yesIV));
        waitUntil(() -> denied.getAdapter().getItemCount() == 0);
    }

    /** Taps the icon and "Sim" in its dialog; the app acts on it when it next runs its loop. */
    private static void sayYes(View icon) {
        // Unlike confirm, the looper is not run, so several taps can be queued before any reply is
        // handled.
        icon.performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
    }

    @Test
    public void theNewsListOpensEachItemWithItsTitleDateTextAndImage() throws Exception {
        logIn();
        NewsActivity news = fromDrawer(R.id.nav_news, NewsActivity.class);
        RecyclerView list = list(news.findViewById(android.R.id.content), R.id.newsRV, "Bem-vindo ao app");

        rowWith(list, "Nova tabela de preços").performClick();
        // Tapping a row opens the details screen for that item, not for the first item of the
        // list.
        NewsDetailsActivity details = nextActivity(news, NewsDetailsActivity.class);

        assertEquals("Nova tabela de preços", text(details, R.id.titleTV));
        assertEquals("15/04/2024", text(details, R.id.dateTV));
        assertEquals("A partir de maio as corridas noturnas têm acréscimo de 10%.", text(details, R.id.descriptionTV));
        // The image arrives after the texts, from its own download, so it is waited for.
        waitUntil(() -> ((ImageView) details.findViewById(R.id.newsImageIV)).getDrawable() != null);
    }

    @Test
    public void theRideHistoryListsTheFinishedRidesAndOpensTheirDetails() throws Exception {
        logIn();
        // Seeded before the history screen opens, so its first load already includes the ride.
        ride(0, 1, "25.00", "MONEY", "Av. Goiás, 1");

        HistoryActivity history = fromDrawer(R.id.nav_history, HistoryActivity.class);
        RecyclerView list = list(history.findViewById(android.R.id.content), R.id.historyRV, "Ana");
        assertTrue(texts(list).contains("R$ 25,00"));

        // The row is found by passenger name, and the details must show that ride's passenger and
        // destination.
        rowWith(list, "Ana").performClick();
        HistoryDetailsActivity details = nextActivity(history, HistoryDetailsActivity.class);
        assertEquals("Ana", text(details, R.id.passengerNameTV));
        assertTrue(text(details, R.id.destinationAddressTV).contains("Av. Goiás, 1"));
    }

    @Test
    public void aRowReusedForAnItemWithoutAnImageShowsNoOtherItemsImage() throws Exception {
        logIn();
        ride(0, 1, "25.00", "MONEY", "Av. Goiás, 1");
        // A second ride with another passenger gives the history two rows, one of which can be
        // rebound to the other.
        backend.seedFinishedRide(MyApplication.getInstanceApplicationSingleton().returnStoreDriver().getId(), 2,
                "Rua das Flores, 10", "Rua 3, 300", new BigDecimal("30.00"), "MONEY", new Date());

        NewsActivity news = fromDrawer(R.id.nav_news, NewsActivity.class);
        RecyclerView list = list(news.findViewById(android.R.id.content), R.id.newsRV, "Bem-vindo ao app");
        assertReusedRowDropsItsImage(list, "Nova tabela de preços", "Bem-vindo ao app", R.id.newsImageIV);
        // The news list also holds the rows of PaymentTypeAdapter and PromotionAdapter.
        News pictured = new News();
        pictured.setTitle("Com foto");
        pictured.setImage(newsPicture());
        News plain = new News();
        plain.setTitle("Sem foto");
        // The same RecyclerView is reused with other adapters, so each adapter's row binding goes
        // through the same check.
        list.setAdapter(new PaymentTypeAdapter(news, Arrays.asList(pictured, plain)));
        assertReusedRowDropsItsImage(list, "Com foto", "Sem foto", R.id.newsImageIV);
        Promotion withImage = new Promotion();
        withImage.setTitle("Com foto");
        withImage.setImage(newsPicture());
        Promotion without = new Promotion();
        without.setTitle("Sem foto");
        // The list is wrapped in an ArrayList, so the adapter gets a list it can change.
        list.setAdapter(new PromotionAdapter(news, new PromotionsAvailableFragment(), new ArrayList<>(Arrays.asList(withImage, without)), null));
        assertReusedRowDropsItsImage(list, "Com foto", "Sem foto", R.id.imageIV);

        HistoryActivity history = fromDrawer(R.id.nav_history, HistoryActivity.class);
        // History rows must also drop the previous passenger's picture when rebound.
        assertReusedRowDropsItsImage(list(history.findViewById(android.R.id.content), R.id.historyRV, "Bruno"),
                "Ana", "Bruno", R.id.passengerCIV);
    }

    @Test
    public void filteringSkipsARideWithoutAPassengerNameAndAFigureWithoutAKey() throws Exception {
        // Only an activity is needed to build the adapters, so no login takes place.
        WelcomeActivity welcome = LoginTest.startApp();
        HistoryRidePassengerDriver unnamed = new HistoryRidePassengerDriver();
        HistoryRidePassengerDriver ana = new HistoryRidePassengerDriver();
        ana.setNamePassenger("Ana");
        HistoryAdapter history = new HistoryAdapter(welcome, new ArrayList<>(Arrays.asList(unnamed, ana)));
        history.filter("an");
        // "an" matches the passenger name only if matching ignores case, and the row with a null
        // name must be skipped without an exception.
        assertEquals(1, history.getItemCount());

        FinancialOverViewAdapter figures = new FinancialOverViewAdapter(welcome, new ArrayList<>(Arrays.asList(
                new FinancialOverviewObjectMap(null, "R$ 0,00"), new FinancialOverviewObjectMap("Total do mês", "R$ 65,00"))));
        figures.filter("total");
        // "total" finds "Total do mês" the same way, and the figure with a null key is left out.
        assertEquals(1, figures.getItemCount());
    }

    /** The seed news item's picture, at the link the stand-in serves it from. */
    private Image newsPicture() {
        Image image = new Image();
        image.setId(902L);
        // The link is built from the backend's address, so the download reaches this test's
        // server.
        image.setLink(backend.url() + "image/902");
        return image;
    }

    /**
     * Binds the row of the item with an image to the one without, as scrolling does, then again
     * while a download of its own runs: the row shows no image.
     */
    private static void assertReusedRowDropsItsImage(RecyclerView list, String withImage, String without, int imageId) throws Exception {
        // An exact 1000 by 4000 px size lays out enough rows that both items are attached and
        // rowWith finds them.
        list.measure(View.MeasureSpec.makeMeasureSpec(1000, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1000, 4000);
        View row = rowWith(list, withImage);
        RecyclerView.ViewHolder holder = list.getChildViewHolder(row);
        // Positions are taken before any rebinding, so "from" and "to" keep pointing at the two
        // items.
        int from = holder.getAdapterPosition();
        int to = list.getChildAdapterPosition(rowWith(list, without));
        ImageView image = (ImageView) row.findViewById(imageId);
        // The image must be showing first; otherwise the later null checks would pass trivially.
        waitUntil(() -> picture(image) != null);

        list.getAdapter().bindViewHolder(holder, to);
        // Binding to an item without an image must clear the view at once, not leave the last
        // picture.
        assertNull(picture(image));
        list.getAdapter().bindViewHolder(holder, from);
        // Rebinding to the pictured item starts its download, and switching back before it
        // finishes leaves that download running.
        list.getAdapter().bindViewHolder(holder, to);
        ThreadPoolExecutor tasks = (ThreadPoolExecutor) AsyncTask.THREAD_POOL_EXECUTOR;
        // Waits until every AsyncTask has finished, then runs the looper so any late result is
        // delivered before the check.
        waitUntil(() -> tasks.getActiveCount() == 0 && tasks.getQueue().isEmpty());
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(picture(image));
    }

    /** The picture the view shows, or null. */
    private static Bitmap picture(ImageView view) {
        // Only a BitmapDrawable counts as a picture; any other drawable, or none, gives null.
        return view.getDrawable() instanceof BitmapDrawable ? ((BitmapDrawable) view.getDrawable()).getBitmap() : null;
    }

    @Test
    public void helpSendsAMessageToAnEmailAppAndAnEmptyOneShowsItsError() throws Exception {
        logIn();
        HelpActivity help = fromDrawer(R.id.nav_help, HelpActivity.class);

        click(help, R.id.sendBT);
        // An empty message shows the type_msg dialog and starts nothing.
        assertEquals(help.getString(R.string.type_msg),
                ((TextView) ShadowDialog.getLatestDialog().findViewById(android.R.id.message)).getText().toString());
        assertNull(shadowOf(help).getNextStartedActivity());

        type(help, R.id.helpET, "O aplicativo não mostra meus ganhos.");
        click(help, R.id.sendBT);
        // The email app is offered through a chooser, so the actual email intent is the one
        // wrapped inside it.
        Intent chooser = shadowOf(help).getNextStartedActivity();
        Intent email = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SENDTO, email.getAction());
        assertEquals("mailto", email.getData().getScheme());
        assertEquals("O aplicativo não mostra meus ganhos.", email.getStringExtra(Intent.EXTRA_TEXT));
    }

    @Test
    public void termsShowTheirTextAndConfigurationLeadsToEachChange() throws Exception {
        logIn();
        TermsConditionsActivity terms = fromDrawer(R.id.nav_terms, TermsConditionsActivity.class);
        assertTrue(texts(terms.findViewById(android.R.id.content)).contains(terms.getString(R.string.terms_conditions_text)));

        ConfigurationActivity configuration = fromDrawer(R.id.nav_configurations, ConfigurationActivity.class);
        // Parallel arrays: each entry at index i must open the screen at the same index.
        int[] entries = {R.id.changeNameTV, R.id.changeEmailTV, R.id.changePhoneTV, R.id.changePasswordTV, R.id.changePhotoTV};
        Class<?>[] screens = {ChangeNameActivity.class, ChangeEmailActivity.class, ChangePhoneActivity.class,
                ChangePasswordActivity.class, ChangeImageActivity.class};
        for (int i = 0; i < entries.length; i++) {
            click(configuration, entries[i]);
            // Each click must start exactly its own screen, since only the next started intent is
            // checked.
            assertEquals(screens[i].getName(), shadowOf(configuration).getNextStartedActivity().getComponent().getClassName());
        }
    }
}
