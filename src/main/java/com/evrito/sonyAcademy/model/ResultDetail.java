/*
 * Holds one exam result as mapped from JSON by Gson, and lets Android pass it between components
 * as a Parcelable. writeToParcel flattens the fields in a fixed order, and the protected
 * constructor, reached through CREATOR, reads them back in that same order, so the two must change
 * together. Each boxed number travels as a presence byte followed by its value, so a null comes
 * back as null instead of zero. The three strings rely on Parcel's own null handling for
 * writeString and readString.
 */
package com.evrito.sonyAcademy.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class ResultDetail implements Parcelable {
    @SerializedName("Id")
    @Expose
    private Integer id;
    @SerializedName("ExamId")
    @Expose
    private Integer examId;
    @SerializedName("Sid")
    @Expose
    private Integer sid;
    @SerializedName("TotalQuestion")
    @Expose
    private Integer totalQuestion;
    @SerializedName("TimeSpent")
    @Expose
    private Integer timeSpent;
    @SerializedName("GivenAnswer")
    @Expose
    private Integer givenAnswer;
    @SerializedName("TotalCorrectAnswer")
    @Expose
    private Integer totalCorrectAnswer;
    @SerializedName("TotalMarks")
    @Expose
    private Integer totalMarks;
    @SerializedName("ObtMarks")
    @Expose
    private Integer obtMarks;
    /**
     * Percentage is the only Double, so it is written with writeDouble and read with readDouble.
     * Using an int call for it on either side would shift every later field.
     */
    @SerializedName("Percentage")
    @Expose
    private Double percentage;
    @SerializedName("ResultLink")
    @Expose
    private String resultLink;
    @SerializedName("SubjectName")
    @Expose
    private String SubjectName;
    @SerializedName("ExamName")
    @Expose
    private String ExamName;

    /**
     * Rebuilds the object from a Parcel produced by writeToParcel. Each block first reads a flag
     * byte: 0 means the writer saw null and no value follows, and any other value means a number
     * follows. For example, id = 7 is stored as byte 1 then int 7 and read back as 7. A null id is
     * stored as byte 0 alone, and the readInt is skipped.
     */
    protected ResultDetail(Parcel in) {
        if (in.readByte() == 0) {
            id = null;
        } else {
            id = in.readInt();
        }
        if (in.readByte() == 0) {
            examId = null;
        } else {
            examId = in.readInt();
        }
        if (in.readByte() == 0) {
            sid = null;
        } else {
            sid = in.readInt();
        }
        if (in.readByte() == 0) {
            totalQuestion = null;
        } else {
            totalQuestion = in.readInt();
        }
        if (in.readByte() == 0) {
            timeSpent = null;
        } else {
            timeSpent = in.readInt();
        }
        if (in.readByte() == 0) {
            givenAnswer = null;
        } else {
            givenAnswer = in.readInt();
        }
        if (in.readByte() == 0) {
            totalCorrectAnswer = null;
        } else {
            totalCorrectAnswer = in.readInt();
        }
        if (in.readByte() == 0) {
            totalMarks = null;
        } else {
            totalMarks = in.readInt();
        }
        if (in.readByte() == 0) {
            obtMarks = null;
        } else {
            obtMarks = in.readInt();
        }
        if (in.readByte() == 0) {
            percentage = null;
        } else {
            percentage = in.readDouble();
        }
        // Strings come last, in the same order they were written: resultLink, SubjectName,
        // ExamName. readString gives back null for a null that writeString stored.
        resultLink = in.readString();
        SubjectName = in.readString();
        ExamName = in.readString();
    }

    public Integer getId() {
        return id;
    }

    public void setId(Integer id) {
        this.id = id;
    }

    public Integer getExamId() {
        return examId;
    }

    public void setExamId(Integer examId) {
        this.examId = examId;
    }

    public Integer getSid() {
        return sid;
    }

    public void setSid(Integer sid) {
        this.sid = sid;
    }

    public Integer getTotalQuestion() {
        return totalQuestion;
    }

    public void setTotalQuestion(Integer totalQuestion) {
        this.totalQuestion = totalQuestion;
    }

    public Integer getTimeSpent() {
        return timeSpent;
    }

    public void setTimeSpent(Integer timeSpent) {
        this.timeSpent = timeSpent;
    }

    public Integer getGivenAnswer() {
        return givenAnswer;
    }

    public void setGivenAnswer(Integer givenAnswer) {
        this.givenAnswer = givenAnswer;
    }

    public Integer getTotalCorrectAnswer() {
        return totalCorrectAnswer;
    }

    public void setTotalCorrectAnswer(Integer totalCorrectAnswer) {
        this.totalCorrectAnswer = totalCorrectAnswer;
    }

    public Integer getTotalMarks() {
        return totalMarks;
    }

    public void setTotalMarks(Integer totalMarks) {
        this.totalMarks = totalMarks;
    }

    public Integer getObtMarks() {
        return obtMarks;
    }

    public void setObtMarks(Integer obtMarks) {
        this.obtMarks = obtMarks;
    }

    public Double getPercentage() {
        return percentage;
    }

    public void setPercentage(Double percentage) {
        this.percentage = percentage;
    }

    public String getResultLink() {
        return resultLink;
    }

    public void setResultLink(String resultLink) {
        this.resultLink = resultLink;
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

    /**
     * Returns 0 because no field holds a file descriptor, so no special content flag applies.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Writes every field in declaration order, with a presence byte before each nullable number so
     * the reader knows whether to consume a value. Dropping or reordering any write here without
     * the same change in the constructor misaligns every following read. The flags argument is not
     * consulted.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        if (id == null) {
            dest.writeByte((byte) 0);
        } else {
            dest.writeByte((byte) 1);
            dest.writeInt(id);
        }
        if (examId == null) {
            dest.writeByte((byte) 0);
        } else {
            dest.writeByte((byte) 1);
            dest.writeInt(examId);
        }
        if (sid == null) {
            dest.writeByte((byte) 0);
        } else {
            dest.writeByte((byte) 1);
            dest.writeInt(sid);
        }
        if (totalQuestion == null) {
            dest.writeByte((byte) 0);
        } else {
            dest.writeByte((byte) 1);
            dest.writeInt(totalQuestion);
        }
        if (timeSpent == null) {
            dest.writeByte((byte) 0);
        } else {
            dest.writeByte((byte) 1);
            dest.writeInt(timeSpent);
        }
        if (givenAnswer == null) {
            dest.writeByte((byte) 0);
        } else {
            dest.writeByte((byte) 1);
            dest.writeInt(givenAnswer);
        }
        if (totalCorrectAnswer == null) {
            dest.writeByte((byte) 0);
        } else {
            dest.writeByte((byte) 1);
            dest.writeInt(totalCorrectAnswer);
        }
        if (totalMarks == null) {
            dest.writeByte((byte) 0);
        } else {
            dest.writeByte((byte) 1);
            dest.writeInt(totalMarks);
        }
        if (obtMarks == null) {
            dest.writeByte((byte) 0);
        } else {
            dest.writeByte((byte) 1);
            dest.writeInt(obtMarks);
        }
        if (percentage == null) {
            dest.writeByte((byte) 0);
        } else {
            dest.writeByte((byte) 1);
            dest.writeDouble(percentage);
        }
        dest.writeString(resultLink);
        dest.writeString(SubjectName);
        dest.writeString(ExamName);
    }

    /**
     * Android looks up this static CREATOR field to unparcel instances. createFromParcel delegates
     * to the protected constructor, and newArray supplies a typed array when results are sent
     * through a Parcel as an array or list.
     */
    public static final Parcelable.Creator<ResultDetail> CREATOR = new Parcelable.Creator<ResultDetail>() {
        @Override
        public ResultDetail createFromParcel(Parcel in) {
            return new ResultDetail(in);
        }

        @Override
        public ResultDetail[] newArray(int size) {
            return new ResultDetail[size];
        }
    };
}
