/*
 * Holds one absence entry as Gson reads it: the raw date text under "AbsenceDate" and the
 * free-text "Notes". The screen shows the date only up to its first 'T' and shows the notes
 * unchanged.
 */
package drarevel.com.utopials_school.Absence.Model;

import com.google.gson.annotations.SerializedName;

public class AbsencesItem{

	@SerializedName("AbsenceDate")
	private String absenceDate;

	@SerializedName("Notes")
	private String notes;

	public void setAbsenceDate(String absenceDate){
		this.absenceDate = absenceDate;
	}

	public String getAbsenceDate(){
		return absenceDate;
	}

	public void setNotes(String notes){
		this.notes = notes;
	}

	public String getNotes(){
		return notes;
	}

	@Override
 	public String toString(){
		return 
			"AbsencesItem{" + 
			"absenceDate = '" + absenceDate + '\'' + 
			",notes = '" + notes + '\'' + 
			"}";
		}
}
