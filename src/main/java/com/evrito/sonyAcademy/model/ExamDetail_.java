/*
 * Describes one exam entry that Gson fills from JSON and that Android can pass between components
 * as a Parcelable. writeToParcel writes the fields in a fixed order, and the Parcel constructor,
 * reached through CREATOR, reads them back in that same order. Each boxed number is preceded by a
 * presence byte so that null survives the round trip, and active uses a three-state byte. A field
 * added on one side must be added at the same position on the other, or every later read shifts.
 */
package com.evrito.sonyAcademy.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class ExamDetail_ implements Parcelable
{

    @SerializedName("Id")
    @Expose
    private Integer id;
    @SerializedName("TeacherId")
    @Expose
    private Integer teacherId;
    @SerializedName("ExamId")
    @Expose
    private Integer examId;
    @SerializedName("ClassId")
    @Expose
    private Integer classId;
    @SerializedName("FacultyId")
    @Expose
    private Integer facultyId;
    /**
     * sectionId is typed Object, so Gson keeps whatever JSON value arrives. It is neither written
     * to nor read from the parcel, so a copy rebuilt from a parcel has it null.
     */
    @SerializedName("SectionId")
    @Expose
    private Object sectionId;
    @SerializedName("TotalQuestion")
    @Expose
    private Integer totalQuestion;
    @SerializedName("TotalMarks")
    @Expose
    private Integer totalMarks;
    /**
     * Duration can be fractional, so it goes through the parcel as a double and not as an int.
     */
    @SerializedName("Duration")
    @Expose
    private Double duration;
    @SerializedName("ExamDate")
    @Expose
    private String examDate;
    @SerializedName("Active")
    @Expose
    private Boolean active;
    @SerializedName("SubjectId")
    @Expose
    private Integer subjectId;
    @SerializedName("link")
    @Expose
    private String link;

    @SerializedName("SubjectName")
    @Expose
    private String SubjectName;
    @SerializedName("ExamName")
    @Expose
    private String ExamName;

    /**
     * Android uses CREATOR to rebuild instances from a parcel and to allocate typed arrays;
     * newArray returns an array of nulls of the requested size.
     */
    public static final Creator<ExamDetail_> CREATOR = new Creator<ExamDetail_>() {
        @Override
        public ExamDetail_ createFromParcel(Parcel in) {
            return new ExamDetail_(in);
        }

        @Override
        public ExamDetail_[] newArray(int size) {
            return new ExamDetail_[size];
        }
    };

    public Integer getId() {
        return id;
    }

    public void setId(Integer id) {
        this.id = id;
    }

    public Integer getTeacherId() {
        return teacherId;
    }

    public void setTeacherId(Integer teacherId) {
        this.teacherId = teacherId;
    }

    public Integer getExamId() {
        return examId;
    }

    public void setExamId(Integer examId) {
        this.examId = examId;
    }

    public Integer getClassId() {
        return classId;
    }

    public void setClassId(Integer classId) {
        this.classId = classId;
    }

    public Integer getFacultyId() {
        return facultyId;
    }

    public void setFacultyId(Integer facultyId) {
        this.facultyId = facultyId;
    }

    public Object getSectionId() {
        return sectionId;
    }

    public void setSectionId(Object sectionId) {
        this.sectionId = sectionId;
    }

    public Integer getTotalQuestion() {
        return totalQuestion;
    }

    public void setTotalQuestion(Integer totalQuestion) {
        this.totalQuestion = totalQuestion;
    }

    public Integer getTotalMarks() {
        return totalMarks;
    }

    public void setTotalMarks(Integer totalMarks) {
        this.totalMarks = totalMarks;
    }

    public Double getDuration() {
        return duration;
    }

    public void setDuration(Double duration) {
        this.duration = duration;
    }

    public String getExamDate() {
        return examDate;
    }

    public void setExamDate(String examDate) {
        this.examDate = examDate;
    }

    public Boolean getActive() {
        return active;
    }

    public void setActive(Boolean active) {
        this.active = active;
    }

    public Integer getSubjectId() {
        return subjectId;
    }

    public void setSubjectId(Integer subjectId) {
        this.subjectId = subjectId;
    }

    public String getLink() {
        return link;
    }

    public void setLink(String link) {
        this.link = link;
    }

    /**
     * Reads the fields in exactly the order writeToParcel wrote them. For each nullable number, a
     * leading byte of 0 means null and anything else means a value follows. For example, id 42 is
     * stored as byte 1 then int 42 and is read back as 42, while a null id is stored as a lone 0
     * and the int read is skipped.
     */
    protected ExamDetail_(Parcel in) {
        if (in.readByte() == 0) {
            id = null;
        } else {
            id = in.readInt();
        }
        if (in.readByte() == 0) {
            teacherId = null;
        } else {
            teacherId = in.readInt();
        }
        if (in.readByte() == 0) {
            examId = null;
        } else {
            examId = in.readInt();
        }
        if (in.readByte() == 0) {
            classId = null;
        } else {
            classId = in.readInt();
        }
        if (in.readByte() == 0) {
            facultyId = null;
        } else {
            facultyId = in.readInt();
        }
        if (in.readByte() == 0) {
            totalQuestion = null;
        } else {
            totalQuestion = in.readInt();
        }
        if (in.readByte() == 0) {
            totalMarks = null;
        } else {
            totalMarks = in.readInt();
        }
        if (in.readByte() == 0) {
            duration = null;
        } else {
            duration = in.readDouble();
        }
        // Strings need no presence byte because readString returns null for a null that
        // writeString wrote.
        examDate = in.readString();
        byte tmpActive = in.readByte();
        // Decodes 0 as null, 1 as true and any other value as false, matching the 0/1/2 encoding
        // used when writing.
        active = tmpActive == 0 ? null : tmpActive == 1;
        if (in.readByte() == 0) {
            subjectId = null;
        } else {
            subjectId = in.readInt();
        }
        link = in.readString();
        SubjectName = in.readString();
        ExamName = in.readString();
    }

    /**
     * Returns 0 because no field holds a file descriptor.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Each nullable Integer or Double is written as a flag byte of 1 followed by the value, or as
     * a lone 0 when null, so the reader knows whether a value follows.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        if (id == null) {
            dest.writeByte((byte) 0);
        } else {
            dest.writeByte((byte) 1);
            dest.writeInt(id);
        }
        if (teacherId == null) {
            dest.writeByte((byte) 0);
        } else {
            dest.writeByte((byte) 1);
            dest.writeInt(teacherId);
        }
        if (examId == null) {
            dest.writeByte((byte) 0);
        } else {
            dest.writeByte((byte) 1);
            dest.writeInt(examId);
        }
        if (classId == null) {
            dest.writeByte((byte) 0);
        } else {
            dest.writeByte((byte) 1);
            dest.writeInt(classId);
        }
        if (facultyId == null) {
            dest.writeByte((byte) 0);
        } else {
            dest.writeByte((byte) 1);
            dest.writeInt(facultyId);
        }
        if (totalQuestion == null) {
            dest.writeByte((byte) 0);
        } else {
            dest.writeByte((byte) 1);
            dest.writeInt(totalQuestion);
        }
        if (totalMarks == null) {
            dest.writeByte((byte) 0);
        } else {
            dest.writeByte((byte) 1);
            dest.writeInt(totalMarks);
        }
        if (duration == null) {
            dest.writeByte((byte) 0);
        } else {
            dest.writeByte((byte) 1);
            dest.writeDouble(duration);
        }
        dest.writeString(examDate);
        // Packs the Boolean into one byte: null becomes 0, true becomes 1 and false becomes 2. For
        // example, false writes 2, which the constructor reads back as false because 2 is not 1.
        dest.writeByte((byte) (active == null ? 0 : active ? 1 : 2));
        if (subjectId == null) {
            dest.writeByte((byte) 0);
        } else {
            dest.writeByte((byte) 1);
            dest.writeInt(subjectId);
        }
        // These three strings must stay in this order, because the constructor reads link,
        // SubjectName and ExamName in the same sequence.
        dest.writeString(link);
        dest.writeString(SubjectName);
        dest.writeString(ExamName);
    }

    public String getSubjectName() {
        return SubjectName;
    }

    public void setSubjectName(String subjectName) {
        SubjectName = subjectName;
    }

    public String getExamName() {
        return ExamName;
    }

    public void setExamName(String examName) {
        ExamName = examName;
    }
}
