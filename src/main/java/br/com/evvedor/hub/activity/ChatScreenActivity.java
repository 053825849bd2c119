/*
 * Chat between the driver and the passenger of the active ride, stored in the Firebase Realtime
 * Database. onCreate reads the ride from the application singleton and builds the chat node key
 * from the driver, passenger and ride ids. It hands that reference to ChatScreenAdapter, which
 * fills the list and calls receiveMessage. Typed text and three preset replies all go through
 * sendMessage, which pushes a ChatMessages entry and, when the passenger's user is known, sends a
 * push notification. If the passenger's push token is missing, it is fetched and processFinish
 * stores it back into the ride. isActive tracks whether the screen is visible.
 */
package br.com.evvedor.hub.activity;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import br.com.evvedor.hub.MyApplication;
import br.com.evvedor.hub.R;
import br.com.evvedor.hub.adapters.ChatScreenAdapter;
import br.com.evvedor.hub.service.asyncTask.AsynckTaskDownloadImagemVo;
import br.com.evvedor.hub.service.asyncTask.AsynckTaskDriverFirebaseChatPassenger;
import br.com.evvedor.hub.service.asyncTask.AsynckTaskFirebasePush;
import br.com.evvedor.hub.service.asyncTask.BaseAsyncTask;
import br.com.evvedor.hub.service.common.AsyncTaskResult;
import br.com.evvedor.hub.service.persistence.Data;
import br.com.evvedor.hub.service.persistence.Image;
import br.com.evvedor.hub.service.persistence.MessageChat;
import br.com.evvedor.hub.service.persistence.NotificacaoFirebase;
import br.com.evvedor.hub.service.persistence.Notification;
import br.com.evvedor.hub.service.persistence.Ride;
import br.com.evvedor.hub.service.persistence.common.persistence.ChatMessages;
import br.com.evvedor.hub.service.persistence.common.persistence.Passenger;
import br.com.evvedor.hub.service.persistence.common.persistence.User;
import br.com.evvedor.hub.service.persistence.common.type.ChatUserType;
import br.com.evvedor.hub.service.persistence.common.type.OperationType;
import br.com.evvedor.hub.service.persistence.common.type.TypeMessageFirebase;
import br.com.evvedor.hub.service.serviceResponse.ServiceResponseDriverFirebaseChatPassenger;
import br.com.evvedor.hub.service.serviceResponse.ServiceResponseGenerico;
import br.com.evvedor.hub.utils.CircleImageView;
import br.com.evvedor.hub.utils.UtilDateFormat;

import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;

import java.text.ParseException;
import java.util.Date;
import java.util.List;

public class ChatScreenActivity extends BaseActivity implements BaseAsyncTask.AsyncResponse,
        ChatScreenAdapter.onViewHolderAdapter{

    private RecyclerView mMessageRecycler;
    private ChatScreenAdapter mAdapter;
    private LinearLayoutManager mLinearLayoutManager;

    private List<MessageChat> messageList;

    private EditText edittext_chatbox;
    private CircleImageView mPassengerImage;
    private TextView mPassengerName;
    private TextView sendMessageTV;
    private ImageView mVoiceRecorder;

    /**
     * Passed to the push task as its context and result callback.
     */
    private ChatScreenActivity chatScreenActivity;
    private Ride mActiveRide;
    /**
     * mDriverId is re-read from the ride in sendMessage before each message is built.
     */
    private long mDriverId, mPassengerId;
    /**
     * Chat node key in the form "driverId_passengerId_rideId". For example, driver 12, passenger
     * 34 and ride 56 give "12_34_56", so each ride has its own conversation under "message".
     */
    private String mPostKey;
    private DatabaseReference mFirebaseDatabaseReference;
    private Button btn_oneBT, btn_twoBT, btn_threeBT;
    private Image mImagePassenger;
    /**
     * Static, so it is shared by every instance and readable from elsewhere. It is true only
     * between onStart and onStop.
     */
    public static boolean isActive;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_chat_screen);
        chatScreenActivity = this;

        // The active ride must be present; onCreate, initUI and sendMessage all read it without a
        // null check.
        mActiveRide = MyApplication.getInstanceApplicationSingleton().returnStoremActiveRide();

        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);

        getSupportActionBar().setTitle(R.string.chat);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);

        mDriverId = mActiveRide.getIdDriver();
        mPassengerId = mActiveRide.getIdPassenger();

        mPostKey = mDriverId + "_" + mPassengerId +"_"+ mActiveRide.getId().toString();
        mFirebaseDatabaseReference = FirebaseDatabase.getInstance().getReference().child("message").child(mPostKey);

        initUI();

        // No user or push token is known for the passenger yet, so it is fetched. processFinish
        // stores it once it arrives.
        if (mActiveRide.getPassenger() != null  && (mActiveRide.getPassenger().getUser() == null || mActiveRide.getPassenger().getUser().getFireBaseToken() == null)) {
            Passenger passenger = new Passenger();
            passenger.setId(mPassengerId);
            // The reply arrives in processFinish, which stores the fetched user on the ride.
            AsynckTaskDriverFirebaseChatPassenger driverFirebaseChatPassenger = new AsynckTaskDriverFirebaseChatPassenger(this, true, this);
            driverFirebaseChatPassenger.execute(passenger);
        }

    }

    @Override
    protected void onStart() {
        super.onStart();
        isActive = true;
    }

    @Override
    protected void onStop() {
        super.onStop();
        isActive = false;
    }

    private void initUI()

    {
        mMessageRecycler = (RecyclerView) findViewById(R.id.reyclerview_message_list);
        mLinearLayoutManager = new LinearLayoutManager(this);
        // Stacking from the end keeps a short list pinned to the bottom, next to the input box.
        mLinearLayoutManager.setStackFromEnd(true);
        mMessageRecycler.setLayoutManager(mLinearLayoutManager);

        mPassengerImage = (CircleImageView) findViewById(R.id.passengerCIV);
        mPassengerName = (TextView) findViewById(R.id.passengerNameTV);
        sendMessageTV = (TextView) findViewById(R.id.sendMessageTV);
        edittext_chatbox = (EditText) findViewById(R.id.edittext_chatbox);
        mVoiceRecorder = (ImageView) findViewById(R.id.button_chatbox_voice);
        btn_oneBT = (Button) findViewById(R.id.btn_oneBT);
        btn_twoBT = (Button) findViewById(R.id.btn_twoBT);
        btn_threeBT = (Button) findViewById(R.id.btn_threeBT);

        // Needs mFirebaseDatabaseReference, which onCreate sets before calling initUI, because the
        // adapter created here listens on it.
        setDataOnViews();

        btn_oneBT.setOnClickListener(btn_oneListener);

        btn_twoBT.setOnClickListener(btn_twoListener);

        btn_threeBT.setOnClickListener(btn_threeListener);

        mVoiceRecorder.setOnClickListener(voiceRecorderListener);

        edittext_chatbox.addTextChangedListener(new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence charSequence, int start, int before, int count) {
                // The send button appears for any non-empty text, including text that is only
                // spaces.
                if(charSequence.length() > 0){
                    sendMessageTV.setVisibility(View.VISIBLE);
                }else{
                    sendMessageTV.setVisibility(View.GONE);
                }
            }

            @Override
            public void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {
            }

            @Override
            public void afterTextChanged(Editable editable) {

            }
        });

        sendMessageTV.setOnClickListener(sendMessageListener);

    }

    private View.OnClickListener voiceRecorderListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {

        }
    };

    private View.OnClickListener sendMessageListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // Sent as typed, without trimming.
            String message = edittext_chatbox.getText().toString();
            sendMessage(message);
        }
    };

    private View.OnClickListener btn_oneListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // The three preset buttons send fixed string resources through the same path as typed
            // messages.
            String message = getString(R.string.five_min_string);
            sendMessage(message);
        }
    };

    private View.OnClickListener btn_twoListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            String message = getString(R.string.one_min_string);
            sendMessage(message);
        }
    };

    private View.OnClickListener btn_threeListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            String message = getString(R.string.label_ok);
            sendMessage(message);
        }
    };

    private void sendMessage(String message){
        mDriverId = mActiveRide.getIdDriver();

        String isRead = "";
        try {
            // formataDataTimeZone can throw ParseException. In that case nothing is pushed and the
            // box is not cleared, but the notification below is still sent.
            ChatMessages messages = new ChatMessages(message, UtilDateFormat.formataDataTimeZone(new Date()), mDriverId, TypeMessageFirebase.MESSAGE_TEXT.getId().intValue(), isRead, ChatUserType.CHAT_USER_TYPE_DRIVER.toString());
            // push() creates a new unique child key under the chat node, so each message becomes
            // its own entry and no earlier one is overwritten.
            mFirebaseDatabaseReference.push().setValue(messages);
            edittext_chatbox.setText("");
        } catch (ParseException e) {
            e.printStackTrace();
        }

        try {
            // Hides the keyboard using the focused view's window token; this is skipped when
            // nothing has focus.
            View view = this.getCurrentFocus();
            if (view != null) {
                InputMethodManager imm = (InputMethodManager) getSystemService(
                        Context.INPUT_METHOD_SERVICE);
                imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        // Requires the passenger's user to be known. The token itself is not checked here, so it
        // may be null if the fetch in onCreate has not completed.
        if (mActiveRide != null && mActiveRide.getPassenger() != null && mActiveRide.getPassenger().getUser() != null) {
            NotificacaoFirebase notificacaoFirebase = new NotificacaoFirebase();
            notificacaoFirebase.setTo(mActiveRide.getPassenger().getUser().getFireBaseToken());
            notificacaoFirebase.setPriority("HIGH");
            Notification notification = new Notification();
            // The notification title is the driver's first name from the singleton, and the body
            // is the message text.
            notification.setTitle(MyApplication.getInstanceApplicationSingleton().returnStoreDriver().getFirstName());
            notification.setBody(message);
            notification.setOperation(OperationType.RIDE_CHAT.toString());

            Data dataFirebase= new Data();
            dataFirebase.setNotification(notification);
            notificacaoFirebase.setData(dataFirebase);

            // Results of this task also reach processFinish, which acts only on
            // ServiceResponseDriverFirebaseChatPassenger results.
            new AsynckTaskFirebasePush(chatScreenActivity, false, chatScreenActivity).execute(notificacaoFirebase);
        }
    }

    private void setDataOnViews(){

        // Assumes the ride has a passenger; a missing first name shows as empty text.
        String passengerName = mActiveRide.getPassenger().getFirstName() != null ? mActiveRide.getPassenger().getFirstName() : "";
        mPassengerName.setText(passengerName);

        if (mActiveRide.getPassenger().getPhoto() != null) {
            mImagePassenger = mActiveRide.getPassenger().getPhoto();
            // Loads the passenger photo into the round image view in the background.
            AsynckTaskDownloadImagemVo downloadImagemVo = new AsynckTaskDownloadImagemVo(this, mPassengerImage);
            downloadImagemVo.execute(mImagePassenger);
        }

        // The adapter uses the same reference that sendMessage writes to, so a pushed message
        // comes back through it and is listed.
        mAdapter = new ChatScreenAdapter(this, mFirebaseDatabaseReference, mActiveRide);
        mMessageRecycler.setAdapter(mAdapter);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.chat, menu);

        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Handle item selection
        if (item.getItemId() == android.R.id.home) {
            onBackPressed();
            return true;
        } else if (item.getItemId() == R.id.action_call) {
            // If checkCallPermission returns false nothing is dialled, but the item is still
            // reported as handled.
            if (checkCallPermission()) {
                Intent callIntent = new Intent(Intent.ACTION_CALL);
                String ddd = null;
                String phone = null;

                // The area code is prepended only when both it and the number exist. For example,
                // ddd "11" and phone "912345678" give "tel:11912345678". With no area code the
                // bare number is used; with an area code but no number, no call is placed.
                if (mActiveRide.getPassenger().getDdd() != null) {
                    if (mActiveRide.getPassenger().getPhoneNumber() != null) {
                        ddd = mActiveRide.getPassenger().getDdd();
                        phone = mActiveRide.getPassenger().getPhoneNumber();
                        phone = ddd + phone;
                    }
                } else {
                    if (mActiveRide.getPassenger().getPhoneNumber() != null) {
                        phone = mActiveRide.getPassenger().getPhoneNumber();
                    }
                }

                if (phone != null) {
                    // ACTION_CALL dials directly instead of opening the dialer.
                    callIntent.setData(Uri.parse("tel:" + phone));
                    startActivity(callIntent);
                }
            }

            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void processFinish(AsyncTaskResult<ServiceResponseGenerico> result) {

        if (result.getExceptionResult() == null) {
            if (result.getResult() instanceof ServiceResponseDriverFirebaseChatPassenger){
                User user = ((ServiceResponseDriverFirebaseChatPassenger) result.getResult()).getObject().getObject();
                // A user without a token is not stored, so the check in the next onCreate fetches
                // it again.
                if (user.getFireBaseToken() != null && !user.getFireBaseToken().isEmpty()) {
                    mActiveRide.getPassenger().setUser(user);
                    // Saving the ride back to the singleton lets later screens, and a reopened
                    // chat, see the passenger's token.
                    MyApplication.getInstanceApplicationSingleton().setmActiveRide(mActiveRide);
                }
            }
        }
    }

    @Override
    public void receiveMessage() {
        // Adapter callback run when a message arrives; scrolls the list toward its end so the
        // newest message shows.
        mMessageRecycler.smoothScrollToPosition(mMessageRecycler.getAdapter().getItemCount());
    }
}
