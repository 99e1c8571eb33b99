/*
 * Declares the Retrofit calls the app makes to the school web service. Retrofit.create turns this
 * interface into an implementation, and each method returns a Call that does nothing until the
 * caller runs execute or enqueue. Reply bodies are converted into the imported model classes, such
 * as ResultModel for the results request. Most routes fix the school key inside the path and put
 * the user or student id in a placeholder, while the exam routes post SchoolKey as a form field
 * instead. Paths without a leading slash resolve against the base URL set on the Retrofit
 * instance.
 */
package drarevel.com.utopials_school.Retrofite;

import java.util.ArrayList;
import java.util.List;

import drarevel.com.utopials_school.Absence.Model.AbsenceModel;
import drarevel.com.utopials_school.Calendar.Model.EventsModel;
import drarevel.com.utopials_school.Complaint_Suggestion.Model.CompSuggessModel;
import drarevel.com.utopials_school.Contact_Us.model.ContactUsModel;
import drarevel.com.utopials_school.Gallery.Model.GalleryModel;
import drarevel.com.utopials_school.Home.model.NewsModel;
import drarevel.com.utopials_school.HomeWork.Model.Article_Exam_model.ArticleExamModel;
import drarevel.com.utopials_school.HomeWork.Model.MultiChoiceModel;
import drarevel.com.utopials_school.HomeWork.Model.RightWrongModel;
import drarevel.com.utopials_school.HomeWork.Model.UploadDownloadModel.UploadDownloadModel;
import drarevel.com.utopials_school.LeavePermission.Model.LeavePermissionModel;
import drarevel.com.utopials_school.Messages.Model.EmployeeModel;
import drarevel.com.utopials_school.Messages.Model.MessageModel;
import drarevel.com.utopials_school.Messages.Model.TeacherModel;
import drarevel.com.utopials_school.Profile.Model.ChildrenModel;
import drarevel.com.utopials_school.Profile.Model.EditProfileModel;
import drarevel.com.utopials_school.Profile.Model.LogOutModel;
import drarevel.com.utopials_school.Profile.Model.UserModel;
import drarevel.com.utopials_school.Results.Model.ResultModel;
import drarevel.com.utopials_school.StudentAccount.Model.AccountStudentModel;
import drarevel.com.utopials_school.StudentAccount.Model.YearsModel;
import drarevel.com.utopials_school.TimeTable.Model.TableModel;
import drarevel.com.utopials_school.Votes.Model.ReplayVote;
import drarevel.com.utopials_school.Votes.Model.VotingModel;

import retrofit2.Call;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Path;
import retrofit2.http.Query;

/**
 * Parameter names play no part in the request; each value goes where its annotation says. For
 * example, GetStudentYear's Degree fills {Type}, and GetQuedYear's Degree is sent as the Year
 * query parameter.
 */
public interface MyAPI {

    //Login Module
    @GET("SchoolSevices/api/SchoolKey/42/User/{UserID}/UserInformation")
    Call<UserModel> GetUserInfo(@Path("UserID") String StudentId);

    @FormUrlEncoded
    @POST("SchoolSevices/api/Account/LogOut")
    Call<LogOutModel> LogOut(@Field("SchoolKey") int SchoolKey
            , @Field("UserId") String userid
            , @Field("token") String token);

    /**
     * Mixes a path id with form fields: {StudentID} is substituted into the URL, while username,
     * password, mobile, email and old password travel in the body.
     */
    @FormUrlEncoded
    @POST("SchoolSevices/api/SchoolKey/42/User/{StudentID}/EditProfile")
    Call<EditProfileModel> EditProfile(@Path("StudentID") String StudentId
            , @Field("Username") String user_name
            , @Field("Password") String password
            , @Field("Mobile") String mobile
            , @Field("Email") String email
            , @Field("OldPassword") String Oldpassword);


    //Students Account Module
    @GET("SchoolSevices/api/SchoolKey/42/User/{StudentID}/GetStudentYears/{Type}")
        Call<YearsModel>GetStudentYear(@Path("StudentID") String StudentId , @Path("Type") String Degree);

    @GET("SchoolSevices/api/SchoolKey/42/User/{StudentID}/GetStudentQued")
    Call<AccountStudentModel>GetQuedYear(@Path("StudentID") String StudentId , @Query("Year") String Degree);


    //Profile Module
    @GET("SchoolSevices/api/SchoolKey/42/Parent/{ParentID}/GetChilderen")
    Call<ChildrenModel>GetChildren(@Path("ParentID") String ParentId);



    // This module for messages
    @GET("api/lastmessages/Getalladminemployee/SchoolKey/42")
    Call<ArrayList<EmployeeModel>>GetEmployee();


    /**
     * Received messages come back as a bare JSON array, so the Call type is a List rather than a
     * wrapper model. These message routes use the api/lastmessages prefix instead of the
     * SchoolSevices one.
     */
    @GET("api/lastmessages/GetrecevedMessageBy/SchoolKey/42/User/{User}")
    Call<List<MessageModel>>GetMessage(@Path("User")String User);


    /**
     * Same shape as the received list above, differing only in the sent path segment.
     */
    @GET("api/lastmessages/GetsentMessageBy/SchoolKey/42/User/{User}")
    Call<List<MessageModel>>GetSentMessage(@Path("User")String User);


    @GET("SchoolSevices/api/SchoolKey/42/User/{StudentID}/GetAllStudnetTeachers")
    Call<TeacherModel>GetAllTeacher(@Path("StudentID") String StudentId);

    /**
     * The reply body is read as a single integer rather than a model object.
     */
    @GET("api/ParentInbox/getinpoxnumber?id=42&uid=")
    Call<Integer>GetUnreadMessCount(@Query("User")String User);


    // complaint and suggestion module
    @FormUrlEncoded
    @POST("SchoolSevices/api/SchoolKey/42/User/{userId}/PushContact")
    Call<CompSuggessModel> SendComplaintSuggestion(@Path("userId") String UserId
            , @Field("ParentUserId") String ParentUserId
            , @Field("State") String State
            , @Field("Message") String Message);

    // Home Module
    @GET("SchoolSevices/api/SchoolKey/42/GetAllNews")
    Call<NewsModel>GetNews();

    /**
     * The caller's language code fills the path segment before SchoolKey.
     */
    @GET("SchoolSevices/api/{Language}/SchoolKey/42/GetEvenents")
    Call<EventsModel>GetEvents(@Path("Language") String Language);

    // Table TimeTable Module
    @GET("SchoolSevices/api/SchoolKey/42/User/{StudentID}/StudentLessonsTable/Term/{Term}")
    Call<TableModel>GetTable(@Path("StudentID")String StudentId ,@Path("Term") String Term);

    // Votes Module
    @GET("SchoolSevices/api/SchoolKey/42/User/{StudentID}/GetLastVote")
    Call<VotingModel>GetVote(@Path("StudentID") String StudentId);
    
    /**
     * The vote id and chosen option name are posted as form fields. The results route after this
     * one posts Year and Type for the student named in the path. The exam routes below post the
     * user, date range, school key and subject; GetArticleExam types UserId and SchoolKey as int,
     * but form encoding still sends them as text.
     */
    @FormUrlEncoded
    @POST("SchoolSevices/api/SchoolKey/42/User/{StudentID}/VoiteReplay")
    Call<ReplayVote> SetVote(@Path("StudentID") String StudentId
                            , @Field("VoiteId") String Voteid
                            , @Field("OptionName") String OptionName);


    // Results Module
    @FormUrlEncoded
    @POST("SchoolSevices/api/SchoolKey/42/User/{StudentID}/StudentResult")
    Call<ResultModel>GetResult(@Path("StudentID") String StudentId
                            , @Field("Year") String year
                            , @Field("Type") String type);

    // Absence Module
    @GET("SchoolSevices/api/SchoolKey/42/User/{StudentID}/GetAbsences/From/{DateFrom}/To/{DateTo}")
    Call<AbsenceModel>GetAbsence(@Path("StudentID") String StudentId
                                , @Path("DateFrom") String DateFrom
                                , @Path("DateTo") String DateTo);

    // LeavePermission Module
    @GET("SchoolSevices/api/SchoolKey/42/User/{StudentID}/GetLeavePermissions/From/{DateFrom}/To/{DateTo}")
    Call<LeavePermissionModel>GetLeavePermission(@Path("StudentID") String StudentId
            , @Path("DateFrom") String DateFrom
            , @Path("DateTo") String DateTo);

    //Download Upload Module
    @FormUrlEncoded
    @POST("api/Exam/GetHomeWorkAttachments")
    Call<List<UploadDownloadModel>>UploadDownloadExam(@Field("UserId") String UserId
                                                    , @Field("From") String DateFrom
                                                    , @Field("To") String DateTo
                                                    , @Field("SchoolKey") String SchoolKey
                                                    , @Field("SubjectId") String SubjectId );

    //Multi Choice Module
    @FormUrlEncoded
    @POST("api/Exam/GetMultihoiceEXAME")
    Call<List<MultiChoiceModel>>GetMultiChoiceExam(@Field("UserId") String UserId
            , @Field("From") String DateFrom
            , @Field("To") String DateTo
            , @Field("SchoolKey") String SchoolKey
            , @Field("SubjectId") String SubjectId );


    //Right Wrong Module
    @FormUrlEncoded
    @POST("api/Exam/GetRightORwrongExame")
    Call<List<RightWrongModel>>GetRightWrongExam(@Field("UserId") String UserId
            , @Field("From") String DateFrom
            , @Field("To") String DateTo
            , @Field("SchoolKey") String SchoolKey
            , @Field("SubjectId") String SubjectId );

    //Article Exam Module
    @FormUrlEncoded
    @POST("api/Exam/NewwhquestionExame")
    Call<List<ArticleExamModel>>GetArticleExam(@Field("UserId") int UserId
            , @Field("From") String DateFrom
            , @Field("To") String DateTo
            , @Field("SchoolKey") int SchoolKey
            , @Field("SubjectId") String SubjectId );

    //Contact Us Module
    @GET("SchoolSevices/api/SchoolKey/42/GetContactUsData")
    Call<ContactUsModel> GetContactUs();

    //Gallery Module
    @GET("SchoolSevices/api/SchoolKey/42/GetSchoolGallary")
    Call<GalleryModel> GetGallery();


}
