/*
 * Holds one row as private fields that are set and read one by one. The class parses nothing, so
 * ids stay 0 and text fields stay null for any value the caller skips.
 */
package com.evrito.sonyAcademy.pojo;

/**
 * One homework or lecture row, filled by hand from the JSON of the homework and lecture lists.
 */
public class HomeWorkInfo {
    /**
     * The six int ids are declared together. Each defaults to 0, which a caller cannot tell apart
     * from a real id of 0.
     */
    private int id, teacherId, classId, facultyId, sectionId, subjectId;
    /**
     * cDate, file and status are text as given: the date is not parsed, and status has no fixed
     * values here.
     */
    private String topic, details, cDate, subjectName, file, status, thumbPath;

    public int getId() { return id; }
    public void setId(int id) { this.id = id; }
    public void setTeacherId(int teacherId) { this.teacherId = teacherId; }
    public void setClassId(int classId) { this.classId = classId; }
    public void setFacultyId(int facultyId) { this.facultyId = facultyId; }
    public void setSectionId(int sectionId) { this.sectionId = sectionId; }
    public int getSubjectId() { return subjectId; }
    public void setSubjectId(int subjectId) { this.subjectId = subjectId; }
    public String getTopic() { return topic; }
    public void setTopic(String topic) { this.topic = topic; }
    public String getDetails() { return details; }
    public void setDetails(String details) { this.details = details; }
    public String getCDate() { return cDate; }
    public void setCDate(String cDate) { this.cDate = cDate; }
    public String getSubjectName() { return subjectName; }
    public void setSubjectName(String subjectName) { this.subjectName = subjectName; }
    /**
     * Returns the file text unchanged, or null if setFile was never called.
     */
    public String getFile() { return file; }
    public void setFile(String file) { this.file = file; }
    public String getStatus() { return status; }
    public void setStatus(String status) { this.status = status; }
    public void setThumbPath(String thumbPath) { this.thumbPath = thumbPath; }
}
