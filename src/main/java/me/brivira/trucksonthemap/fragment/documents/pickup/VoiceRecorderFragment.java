package me.brivira.trucksonthemap.fragment.documents.pickup;

import android.Manifest;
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
 * Records one voice note into the voice folder. On stop it stores a type 2 file_info row (read
 * back by DocumentTypeFragment) and hands the listener an UploadAbleFile describing the note.
 */
public class VoiceRecorderFragment extends BaseFragment {
    /**
     * The file_info type of a voice note.
     */
    private static final short VOICE_FILE = 2;

    Unbinder unbinder;
    @BindView(R.id.voice_time)
    TextView voiceTime;
    @BindView(R.id.voice_record)
    Button voiceRecord;
    OnDocumentsClickListener listener;

    /**
     * Non-null only while recording.
     */
    private MediaRecorder recorder;
    private File voiceFile;
    private long startTime;
    private final Handler handler = new Handler();
    private final Runnable ticker = new Runnable() {
        @Override
        public void run() {
            voiceTime.setText(formatLength(SystemClock.elapsedRealtime() - startTime));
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
                if (recorder != null) {
                    stopRecording();
                    break;
                }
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
        String fileName = "/voice_" + new SimpleDateFormat("yyyyMMddHHmmss", Locale.US).format(new Date()) + ".m4a";
        voiceFile = new File(FileUtils.getVoicePath() + fileName);
        recorder = new MediaRecorder();
        try {
            recorder.setAudioSource(MediaRecorder.AudioSource.MIC);
            recorder.setOutputFormat(MediaRecorder.OutputFormat.MPEG_4);
            recorder.setAudioEncoder(MediaRecorder.AudioEncoder.AAC);
            recorder.setOutputFile(voiceFile.getAbsolutePath());
            recorder.prepare();
            recorder.start();
        } catch (Exception e) {
            e.printStackTrace();
            discardRecording();
            showToast(R.string.could_not_record);
            return;
        }
        startTime = SystemClock.elapsedRealtime();
        voiceRecord.setText(R.string.stop_recording);
        handler.post(ticker);
    }

    private void stopRecording() {
        long lengthMillis = SystemClock.elapsedRealtime() - startTime;
        handler.removeCallbacks(ticker);
        voiceRecord.setText(R.string.start_recording);
        try {
            recorder.stop();
        } catch (RuntimeException e) {
            // stop throws when nothing was captured yet, e.g. right after start; the file is unusable.
            e.printStackTrace();
            discardRecording();
            showToast(R.string.could_not_record);
            return;
        }
        recorder.release();
        recorder = null;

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
            uploadAbleFile.setDate(new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.US).format(new Date()));
            uploadAbleFile.setAudioLength(length);
            listener.onStopVoiceRecording(uploadAbleFile);
        }
    }

    /**
     * Releases the recorder, if any, and deletes its partial file.
     */
    private void discardRecording() {
        handler.removeCallbacks(ticker);
        if (recorder != null) {
            recorder.release();
            recorder = null;
            if (voiceFile != null) {
                voiceFile.delete();
            }
        }
        if (voiceRecord != null) {
            voiceRecord.setText(R.string.start_recording);
        }
    }

    /**
     * Minutes and seconds, e.g. 83000 ms gives "01:23".
     */
    private static String formatLength(long millis) {
        long seconds = millis / 1000;
        return String.format(Locale.US, "%02d:%02d", seconds / 60, seconds % 60);
    }

    @Override
    public void onDestroyView() {
        discardRecording();
        super.onDestroyView();
        unbinder.unbind();
    }
}
