package br.com.evvedor.hub.activity;

import android.app.ProgressDialog;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.ImageButton;
import android.widget.SeekBar;
import android.widget.TextView;

import br.com.evvedor.hub.R;
import br.com.evvedor.hub.utils.Utilities;

import java.io.IOException;

/**
 * Streams the audio at the link stored under "audioLink". A buffering dialog is shown until the
 * player is prepared, and the seek bar runs as a 0–100 percentage.
 */
public class PlayAudioActivity extends BaseActivity implements MediaPlayer.OnCompletionListener, SeekBar.OnSeekBarChangeListener {

    private MediaPlayer mediaPlayer;
    public String TAG = "PostWallFragment";
    public int type = 0;
    private String audioData;
    // Dialog de Progress
    private ProgressDialog pDialog;
    private ImageButton mBtnPlay;
    private SeekBar mSongProgressBar;
    private TextView mSongCurrentDurationLabel;
    private TextView mSongTotalDurationLabel;
    // Handler para atualização do Progress Bar
    private Handler mHandler = new Handler();
    // Classe de Ultilidades
    private Utilities utils;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_play_audio);

        try {
            // On failure the error is only logged and audioData stays null.
            audioData = store.getString("audioLink");
        } catch (Exception e) {
            e.printStackTrace();
        }

        initUI();


    }

    /**
     * Método onde serão inicializados todos os componentes de UI
     */
    private void initUI() {
        mBtnPlay = (ImageButton) findViewById(R.id.btnPlay);
        mSongProgressBar = (SeekBar) findViewById(R.id.songProgressBar);
        mSongCurrentDurationLabel = (TextView) findViewById(R.id.songCurrentDurationLabel);
        mSongTotalDurationLabel = (TextView) findViewById(R.id.songTotalDurationLabel);
        // Mediaplayer
        pDialog = new ProgressDialog(this);
        pDialog.setTitle("Audio Streaming");
        pDialog.setMessage("Buffering...");
        pDialog.setIndeterminate(false);
        pDialog.setCancelable(true);
        pDialog.show();
        utils = new Utilities();
        mediaPlayer = new MediaPlayer();

        // prepareAsync() returns at once; onPrepared below starts playing once the stream is
        // ready. An IOException is only logged.
        try {
            // seta o tipo do audio
            mediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
            // Coloca o caminho do audio
            mediaPlayer.setDataSource(audioData);
            // Prepara o mediaplayer
            mediaPlayer.prepareAsync();

        } catch (IOException e) {
            e.printStackTrace();
        }
        mBtnPlay.setOnClickListener(playMusicListener);
        mSongProgressBar.setOnSeekBarChangeListener(this);

        //listamer do evento chamado quando a musica fica pronta pra tocar
        mediaPlayer.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {

            @Override
            public void onPrepared(MediaPlayer mediaPlayer) {
                pDialog.dismiss();
                startMediaPlayer();
            }
        });

        //listamer do evento chamado quando a musica termina de tocar
        mediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {

            @Override
            public void onCompletion(MediaPlayer mediaPlayer) {
                mBtnPlay.setImageResource(R.drawable.btn_play);
            }
        });
    }

    public View.OnClickListener playMusicListener = new View.OnClickListener() {

        @Override
        public void onClick(View view) {
            if (mediaPlayer.isPlaying()) {
                if (mediaPlayer != null) {
                    mediaPlayer.pause();
                    //Button Troca imagem
                    mBtnPlay.setImageResource(R.drawable.btn_play);
                }
            } else {
                if (mediaPlayer != null) {
                    mediaPlayer.start();
                    //Button Troca imagem
                    mBtnPlay.setImageResource(R.drawable.btn_pause);
                }
            }
        }
    };

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // After release the player must not be used again.
        mediaPlayer.release();
    }

    /**
     * Metodo para Atualização do Progress Bar da Musica
     */
    public void updateProgressBar() {

        // One call starts a self-repeating 100 ms loop. The runnable re-posts itself.
        mHandler.postDelayed(mUpdateTimeTask, 100);
    }

    /**
     * Classe para a atualização do Progress Bar
     */
    private Runnable mUpdateTimeTask = new Runnable() {
        @Override
        public void run() {
            try {
                long totalDuration = mediaPlayer.getDuration();
                long currentDuration = mediaPlayer.getCurrentPosition();

                // Pegando a duração da musica
                mSongTotalDurationLabel.setText(""+ utils.milliSecondsToTimer(totalDuration));
                mSongCurrentDurationLabel.setText("" + utils.milliSecondsToTimer(currentDuration));

                // The percentage matches setMax(100). For example, 30 000 ms of 120 000 ms gives
                // 25.
                int progress = utils.getProgressPercentage(currentDuration, totalDuration);
                mSongProgressBar.setProgress(progress);

                // Aplicando o Handler
                mHandler.postDelayed(this, 100);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    };

    /**
     * @param mp - MediaPlayer, chamado quando acabar a musica
     */
    @Override
    public void onCompletion(MediaPlayer mp) {
        //Button Troca imagem
        mBtnPlay.setImageResource(R.drawable.btn_play);
    }


    /**
     * Left empty because seeking is applied only when the drag ends.
     */
    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {

    }

    /**
     * Quando o usuário começa a deslizar a SeekBar
     */
    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {
        // Stops the updates so the timer does not move the thumb while the user drags it.
        mHandler.removeCallbacks(mUpdateTimeTask);
    }


    /**
     * Quando o usuario para de alterar a SeekBar
     */
    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
        // Removed again before updateProgressBar() re-posts, so only one update loop is ever
        // queued.
        mHandler.removeCallbacks(mUpdateTimeTask);
        int totalDuration = mediaPlayer.getDuration();
        // The result is a position in milliseconds, as seekTo expects.
        int currentPosition = utils.progressToTimer(seekBar.getProgress(), totalDuration);


        // Colocando a posição atual para o progress bar
        mediaPlayer.seekTo(currentPosition);

        // Retoma a atualização da barra de progresso
        updateProgressBar();
    }

    private void startMediaPlayer() {
        try {
            mediaPlayer.start();
            //inicia o progresbar no 0
            mSongProgressBar.setProgress(0);
            // muda o componente max
            mSongProgressBar.setMax(100);
            //Button Troca icone inicial para pausar
            mBtnPlay.setImageResource(R.drawable.btn_pause);

            //Update progress bar of mediaplayer
            updateProgressBar();

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

}
