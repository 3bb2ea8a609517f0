/*
 * Runs a single record and stop toggle. The record button asks for microphone and storage
 * permission, then starts an AudioRecord whose samples a background thread streams to a file while
 * a Handler ticker shows the elapsed time. A second press stops the recorder, waits for the thread
 * to finish the header, saves the row and notifies the listener. Skip and onDestroyView discard
 * whatever is in progress instead. Whether recorder is null tells these paths apart.
 */
package me.brivira.trucksonthemap.fragment.documents.pickup;

import android.Manifest;
import android.media.AudioFormat;
import android.media.AudioRecord;
import android.media.MediaRecorder;
import android.os.Bundle;
import android.os.Handler;
import android.os.SystemClock;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.greysonparrelli.permiso.Permiso;

import java.io.File;
import java.io.IOException;
import java.io.RandomAccessFile;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

import me.brivira.trucksonthemap.R;
import me.brivira.trucksonthemap.database.base.ApplicationDatabase;
import me.brivira.trucksonthemap.domain.file.UploadAbleFile;
import me.brivira.trucksonthemap.fragment.BaseFragment;
import me.brivira.trucksonthemap.helper.SettingsHelper;
import me.brivira.trucksonthemap.interfaces.OnDocumentsClickListener;
import me.brivira.trucksonthemap.models.FileInfo;
import me.brivira.trucksonthemap.utils.FileUtils;

/**
 * Records one voice note into the voice folder as a WAV file (16-bit mono PCM), the format that
 * the upload (audio/wav) and the download (.wav) of voice files name. On stop it stores a type 2
 * file_info row (read back by DocumentTypeFragment) and hands the listener an UploadAbleFile
 * describing the note.
 */
public class VoiceRecorderFragment extends BaseFragment {
    /**
     * The file_info type of a voice note.
     */
    static final short VOICE_FILE = 2;
    /**
     * Samples per second; 16-bit mono then takes 32000 bytes a second, the byte rate writeWav puts
     * in the header.
     */
    private static final int SAMPLE_RATE = 16000;

    Unbinder unbinder;
    @BindView(R.id.voice_time)
    TextView voiceTime;
    @BindView(R.id.voice_record)
    Button voiceRecord;
    /**
     * Optional, and every use checks it for null, so without a listener a recording still writes
     * the file and the file_info row.
     */
    OnDocumentsClickListener listener;

    /**
     * Non-null only while recording; the writer thread copies its samples to voiceFile.
     */
    private AudioRecord recorder;
    /**
     * Runs writeWav; endRecording joins it before releasing the recorder it reads from.
     */
    private Thread writer;
    private File voiceFile;
    /**
     * elapsedRealtime is unaffected by wall-clock changes; both the ticker and stopRecording
     * subtract this start value.
     */
    private long startTime;
    /**
     * Bound to the looper of the thread that creates the fragment; ticker updates a view, so that
     * must be the main thread.
     */
    private final Handler handler = new Handler();
    private final Runnable ticker = new Runnable() {
        @Override
        public void run() {
            voiceTime.setText(formatLength(SystemClock.elapsedRealtime() - startTime));
            // Re-posts itself every 500 ms until removeCallbacks, so the display is at most about
            // half a second behind.
            handler.postDelayed(this, 500);
        }
    };

    public static VoiceRecorderFragment newInstance() {
        Bundle args = new Bundle();
        VoiceRecorderFragment fragment = new VoiceRecorderFragment();
        fragment.setArguments(args);
        return fragment;
    }

    public void setListener(OnDocumentsClickListener listener) {
        this.listener = listener;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_voice_recorder, container, false);
        unbinder = ButterKnife.bind(this, view);
        return view;
    }

    @OnClick({R.id.voice_record, R.id.voice_skip})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.voice_record:
                // recorder is non-null only while recording, so this press is the stop half of the
                // toggle.
                if (recorder != null) {
                    stopRecording();
                    break;
                }
                // Permiso reports the result asynchronously. Recording starts only when both
                // permissions are granted, and a denial does nothing.
                Permiso.getInstance().requestPermissions(new Permiso.IOnPermissionResult() {
                    @Override
                    public void onPermissionResult(Permiso.ResultSet resultSet) {
                        if (resultSet.isPermissionGranted(Manifest.permission.RECORD_AUDIO) && resultSet.isPermissionGranted(Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
                            startRecording();
                        }
                    }

                    @Override
                    public void onRationaleRequested(Permiso.IOnRationaleProvided callback, String... permissions) {
                        Permiso.getInstance().showRationaleInDialog(getResources().getString(R.string.permissions_required),
                                getResources().getString(R.string.grant_record_audio_permission), null, callback);
                    }
                }, Manifest.permission.RECORD_AUDIO, Manifest.permission.WRITE_EXTERNAL_STORAGE);
                break;
            case R.id.voice_skip:
                // A note still being recorded is dropped.
                discardRecording();
                if (listener != null) {
                    listener.onSkipClicked();
                }
                break;
        }
    }

    private void startRecording() {
        // With a timestamp to the second, two recordings started in the same second share a name,
        // and writeWav truncates the earlier file.
        String fileName = "/voice_" + new SimpleDateFormat("yyyyMMddHHmmss", Locale.US).format(new Date()) + ".wav";
        voiceFile = new File(FileUtils.getVoicePath() + fileName);
        // getMinBufferSize returns a negative code for an unsupported format; max replaces that,
        // or any smaller size, with 4096.
        final int bufferSize = Math.max(4096, AudioRecord.getMinBufferSize(SAMPLE_RATE, AudioFormat.CHANNEL_IN_MONO, AudioFormat.ENCODING_PCM_16BIT));
        try {
            recorder = new AudioRecord(MediaRecorder.AudioSource.MIC, SAMPLE_RATE, AudioFormat.CHANNEL_IN_MONO, AudioFormat.ENCODING_PCM_16BIT, bufferSize);
            // This throws IllegalStateException if the AudioRecord did not initialize; the catch
            // releases it through discardRecording and leaves recorder null.
            recorder.startRecording();
        } catch (Exception e) {
            e.printStackTrace();
            discardRecording();
            showToast(R.string.could_not_record);
            return;
        }
        // Final copies give the writer its own references even after the fields are nulled.
        final AudioRecord source = recorder;
        final File target = voiceFile;
        writer = new Thread(() -> writeWav(source, target, bufferSize));
        writer.start();
        // The shown length is elapsed wall time, not derived from the number of samples written.
        startTime = SystemClock.elapsedRealtime();
        voiceRecord.setText(R.string.stop_recording);
        handler.post(ticker);
    }

    private void stopRecording() {
        // Measured before endRecording, so the wait for the writer's join is not counted.
        long lengthMillis = SystemClock.elapsedRealtime() - startTime;
        handler.removeCallbacks(ticker);
        voiceRecord.setText(R.string.start_recording);
        // Must finish before the row and the listener get the path, since only then is the header
        // written.
        endRecording();

        String length = formatLength(lengthMillis);
        voiceTime.setText(length);
        FileInfo fileInfo = new FileInfo();
        fileInfo.setType(VOICE_FILE);
        fileInfo.setUri(voiceFile.getAbsolutePath());
        fileInfo.setLength(length);
        ApplicationDatabase.getInstance().fileInfoDao().insert(fileInfo);

        if (listener != null) {
            // Built like CameraPreviewFragment's photo record; DocumentTypeFragment adds the label.
            UploadAbleFile uploadAbleFile = new UploadAbleFile();
            uploadAbleFile.setLocalUri(voiceFile.getAbsolutePath());
            uploadAbleFile.setTaskId(listener.getTaskID());
            uploadAbleFile.setFileType(SettingsHelper.getInstance().getVoiceType());
            uploadAbleFile.setDocType1(SettingsHelper.getInstance().getJobAttachmentDoctype1());
            uploadAbleFile.setJobId(listener.getJobId());
            // Time of stop to the minute, with US locale digits.
            uploadAbleFile.setDate(new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.US).format(new Date()));
            uploadAbleFile.setAudioLength(length);
            listener.onStopVoiceRecording(uploadAbleFile);
        }
    }

    /**
     * Copies the recorder's samples into the file until recording ends, then fills in the WAV
     * header in front of them.
     */
    private static void writeWav(AudioRecord source, File target, int bufferSize) {
        try (RandomAccessFile out = new RandomAccessFile(target, "rw")) {
            // Truncates any existing file of this name, then skips 44 bytes for the header, whose
            // sizes are known only at the end.
            out.setLength(0);
            out.seek(44);
            byte[] buffer = new byte[bufferSize];
            // The state changes when endRecording calls stop, which ends the loop after the
            // current read.
            while (source.getRecordingState() == AudioRecord.RECORDSTATE_RECORDING) {
                int read = source.read(buffer, 0, buffer.length);
                // A negative read is an error code, so it is skipped rather than written.
                if (read > 0) {
                    out.write(buffer, 0, read);
                }
            }
            // Audio bytes only. For example, 10 s at 16000 samples/s and 2 bytes per sample gives
            // 320000, so the RIFF size is 36 + 320000 = 320036, the file length minus the 8-byte
            // RIFF id and size.
            int data = (int) out.length() - 44;
            ByteBuffer header = ByteBuffer.allocate(44).order(ByteOrder.LITTLE_ENDIAN);
            // Little-endian as WAV requires: format chunk size 16, PCM, 1 channel, the sample
            // rate, byte rate 16000 × 2 = 32000, block align 2, 16 bits per sample, then the data
            // size.
            header.put("RIFF".getBytes()).putInt(36 + data).put("WAVEfmt ".getBytes()).putInt(16)
                    .putShort((short) 1).putShort((short) 1).putInt(SAMPLE_RATE).putInt(SAMPLE_RATE * 2)
                    .putShort((short) 2).putShort((short) 16).put("data".getBytes()).putInt(data);
            out.seek(0);
            out.write(header.array());
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * Stops the recorder and waits until the writer has finished the file.
     */
    private void endRecording() {
        // stop ends the writer's loop and join waits for the header; release comes last so the
        // writer never reads a released recorder.
        recorder.stop();
        try {
            writer.join();
        } catch (InterruptedException e) {
            // Restores the interrupt flag for the caller; release and the reset still follow.
            Thread.currentThread().interrupt();
        }
        recorder.release();
        recorder = null;
    }

    /**
     * Ends the recording, if any, and deletes its file.
     */
    private void discardRecording() {
        handler.removeCallbacks(ticker);
        if (recorder != null) {
            // A recorder that failed to start has no writer to join, so it is only released.
            if (recorder.getRecordingState() == AudioRecord.RECORDSTATE_RECORDING) {
                endRecording();
            } else {
                recorder.release();
                recorder = null;
            }
            // The file is deleted only when a recorder existed, so skipping while idle keeps the
            // last finished note.
            if (voiceFile != null) {
                voiceFile.delete();
            }
        }
        // Guarded because the field may be null when no view is bound.
        if (voiceRecord != null) {
            voiceRecord.setText(R.string.start_recording);
        }
    }

    /**
     * Minutes and seconds, e.g. 83000 ms gives "01:23".
     */
    private static String formatLength(long millis) {
        // Seconds are truncated and minutes are not capped at 59, so 3600000 ms gives 60:00.
        long seconds = millis / 1000;
        return String.format(Locale.US, "%02d:%02d", seconds / 60, seconds % 60);
    }

    @Override
    public void onDestroyView() {
        // Runs before unbind, while voiceRecord is still bound, and stops the ticker before the
        // views go away.
        discardRecording();
        super.onDestroyView();
        unbinder.unbind();
    }
}
