/*
 * Plain mutable holder with no logic beyond getters and setters, and nothing here checks the
 * values. id has no accessor and userId only a setter, so only code in this package can read them.
 */
package me.brivira.trucksonthemap.domain.file;

/**
 * A document file of a task (photo, voice note or signature) as kept by FileManager, which
 * stores the list as JSON. id is the FileManager's list key, null until the file is saved there;
 * synced tells whether the server has the file.
 */
public class UploadAbleFile {

    Long id;
    /**
     * taskId, jobId and userId are boxed Longs, so they stay null until set, while the int type
     * fields default to 0.
     */
    Long taskId;
    Long jobId;
    Long userId;
    /**
     * VoiceRecorderFragment fills docType1 from the job-attachment setting and fileType from the
     * voice-type setting, and leaves docType2 at 0.
     */
    int docType1;
    int docType2;
    int fileType;
    /**
     * VoiceRecorderFragment stores an absolute file path here.
     */
    String localUri;
    String label;
    /**
     * Text, not a timestamp; VoiceRecorderFragment writes it as yyyy-MM-dd HH:mm with US locale
     * digits.
     */
    String date;
    /**
     * mm:ss text from VoiceRecorderFragment.formatLength, for example 01:23.
     */
    String audioLength;
    String extraInfo;
    String signedBy;
    /**
     * false by default, so a new instance counts as not yet on the server.
     */
    boolean synced;

    public Long getTaskId() {
        return taskId;
    }

    public void setTaskId(Long taskId) {
        this.taskId = taskId;
    }

    public Long getJobId() {
        return jobId;
    }

    public void setJobId(Long jobId) {
        this.jobId = jobId;
    }

    public void setUserId(Long userId) {
        this.userId = userId;
    }

    public int getDocType1() {
        return docType1;
    }

    public void setDocType1(int docType1) {
        this.docType1 = docType1;
    }

    public int getDocType2() {
        return docType2;
    }

    public void setDocType2(int docType2) {
        this.docType2 = docType2;
    }

    public int getFileType() {
        return fileType;
    }

    public void setFileType(int fileType) {
        this.fileType = fileType;
    }

    public String getLocalUri() {
        return localUri;
    }

    public void setLocalUri(String localUri) {
        this.localUri = localUri;
    }

    public String getLabel() {
        return label;
    }

    public void setLabel(String label) {
        this.label = label;
    }

    public String getDate() {
        return date;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public String getAudioLength() {
        return audioLength;
    }

    public void setAudioLength(String audioLength) {
        this.audioLength = audioLength;
    }

    public String getExtraInfo() {
        return extraInfo;
    }

    public void setExtraInfo(String extraInfo) {
        this.extraInfo = extraInfo;
    }

    public String getSignedBy() {
        return signedBy;
    }

    public void setSignedBy(String signedBy) {
        this.signedBy = signedBy;
    }

    public boolean isSynced() {
        return synced;
    }

    public void setSynced(boolean synced) {
        this.synced = synced;
    }
}
