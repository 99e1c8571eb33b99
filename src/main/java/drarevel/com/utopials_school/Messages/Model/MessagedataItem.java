/*
 * Holds one reply to a message as Gson maps it: the reply text, an attachment path and an id.
 * ReplaysAdapter shows the text and the file-name part of replayAttachment1.
 */
package drarevel.com.utopials_school.Messages.Model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class MessagedataItem implements Serializable{

	@SerializedName("replayAttachment1")
	private String replayAttachment1;

	@SerializedName("replayMessage1")
	private String replayMessage1;

	/**
	 * A missing "replayId" leaves 0, because Gson does not set int fields whose key is absent.
	 */
	@SerializedName("replayId")
	private int replayId;

	public void setReplayAttachment1(String replayAttachment1){
		this.replayAttachment1 = replayAttachment1;
	}

	public String getReplayAttachment1(){
		return replayAttachment1;
	}

	public void setReplayMessage1(String replayMessage1){
		this.replayMessage1 = replayMessage1;
	}

	public String getReplayMessage1(){
		return replayMessage1;
	}

	public void setReplayId(int replayId){
		this.replayId = replayId;
	}

	public int getReplayId(){
		return replayId;
	}

	/**
	 * For logging. replayId is quoted like the strings.
	 */
	@Override
 	public String toString(){
		return 
			"MessagedataItem{" + 
			"replayAttachment1 = '" + replayAttachment1 + '\'' + 
			",replayMessage1 = '" + replayMessage1 + '\'' + 
			",replayId = '" + replayId + '\'' + 
			"}";
		}
}
