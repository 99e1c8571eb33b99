/*
 * Holds one item read by Gson from the Id, Title, WriteDate and Attachment keys, with the
 * attachment kept as the raw string received. Being Serializable, an instance can travel in an
 * Intent extra. toString prints all four fields in quotes, and a missing key leaves its field null
 * or 0 without an error.
 */
package drarevel.com.utopials_school.HomeWork.Model.UploadDownloadModel;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class UploadDownloadModel implements Serializable{

	@SerializedName("Id")
	private int id;

	@SerializedName("Title")
	private String title;

	@SerializedName("WriteDate")
	private String writeDate;

	@SerializedName("Attachment")
	private String attachment;

	public void setId(int id){
		this.id = id;
	}

	public int getId(){
		return id;
	}

	public void setTitle(String title){
		this.title = title;
	}

	public String getTitle(){
		return title;
	}

	public void setWriteDate(String writeDate){
		this.writeDate = writeDate;
	}

	public String getWriteDate(){
		return writeDate;
	}

	public void setAttachment(String attachment){
		this.attachment = attachment;
	}

	public String getAttachment(){
		return attachment;
	}

	@Override
 	public String toString(){
		return 
			"UploadDownloadModel{" + 
			"id = '" + id + '\'' + 
			",title = '" + title + '\'' + 
			",writeDate = '" + writeDate + '\'' + 
			",attachment = '" + attachment + '\'' + 
			"}";
		}
}
