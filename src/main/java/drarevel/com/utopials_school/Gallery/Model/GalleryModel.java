/*
 * Gson fills these three fields from a JSON response with the keys Message, PhotoGallery and
 * RequestStatus through the @SerializedName annotations, and the getters hand them to callers;
 * toString prints all three.
 */
package drarevel.com.utopials_school.Gallery.Model;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class GalleryModel
{

	@SerializedName ("Message")
	private String message;

	@SerializedName ("PhotoGallery")
	private List<PhotoGalleryItem> photoGallery;

	/**
	 * Stays 0 when the JSON carries no RequestStatus key, since Gson leaves an absent field at its
	 * default value.
	 */
	@SerializedName ("RequestStatus")
	private int requestStatus;

	public void setMessage (String message)
	{
		this.message = message;
	}

	public String getMessage ()
	{
		return message;
	}

	public void setPhotoGallery (List<PhotoGalleryItem> photoGallery)
	{
		this.photoGallery = photoGallery;
	}

	public List<PhotoGalleryItem> getPhotoGallery ()
	{
		return photoGallery;
	}

	public void setRequestStatus (int requestStatus)
	{
		this.requestStatus = requestStatus;
	}

	public int getRequestStatus ()
	{
		return requestStatus;
	}

	@Override
	public String toString ()
	{
		return
				"GalleryModel{" +
						"message = '" + message + '\'' +
						",photoGallery = '" + photoGallery + '\'' +
						",requestStatus = '" + requestStatus + '\'' +
						"}";
	}
}
