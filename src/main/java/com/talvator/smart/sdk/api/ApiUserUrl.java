/*
 * Holds the account-service base URL and the service names for account, login, token, home,
 * gateway, verification and history requests. Each service value has the form App.Group.Name,
 * where the middle segment is one of Account, Login, Oauth, Home, Gateway, Verify or Datahistory.
 * A constant's name mostly repeats only the last segment, so the group has to be read from the
 * value. The base URL is a reassignable static field, while every service name is a final
 * compile-time constant.
 */
package com.talvator.smart.sdk.api;

/**
 * 用户操作接口
 */
public class ApiUserUrl {
	/**
	 * Ends with public/ and is not final, so it can be replaced while the app runs; it carries no
	 * service name itself.
	 */
	public static String  FEIBI_URL                         = "https://dev.cloud-service.example/phalapi/public/";

	public static final String service_Emailregi = "App.Account.Emailregi";
	public static final String service_Emaillink = "App.Account.Emaillink";
	public static final String service_Emailunlink = "App.Account.Emailunlink";
	public static final String service_Emaillogin = "App.Login.Emaillogin";
	public static final String service_Phoneregi = "App.Account.Phoneregi";
	public static final String service_Phonelink = "App.Account.Phonelink";
	public static final String service_Phoneunlink = "App.Account.Phoneunlink";
	public static final String service_Phonelogin = "App.Login.Phonelogin";
	/**
	 * Belongs to the Oauth group rather than Login, though it sits among the login services;
	 * Getaccesstoken and Accesstokenrefresh are also under Oauth.
	 */
	public static final String service_Getlogincode = "App.Oauth.Getlogincode";
	public static final String service_Weixinlogin = "App.Login.Weixinlogin";
	public static final String service_Getuserinfo = "App.Account.Getuserinfo";
	public static final String service_Userinfoupdate = "App.Account.Userinfoupdate";
	public static final String service_Weixinlink = "App.Account.Weixinlink";
	public static final String service_Weixinunlink = "App.Account.Weixinunlink";
	public static final String service_Passwordreset = "App.Account.Passwordreset";
	public static final String service_Getaccesstoken = "App.Oauth.Getaccesstoken";

	/**
	 * The only service name with a lowercase underscore suffix; the last segment of its value is
	 * Homecreate, not home_create.
	 */
	public static final String service_home_create = "App.Home.Homecreate";

	public static final String service_Gethomeinfo = "App.Home.Gethomeinfo";

	public static final String service_Setdeviceoperations = "App.Home.Setdeviceoperations";

	/**
	 * Under Account, while the similarly named service_Gethomerecord is under Home.
	 */
	public static final String service_Getoperaterecord = "App.Account.Getoperaterecord";

	public static final String service_Homeinvite = "App.Home.Homeinvite";

	public static final String service_Accesstokenrefresh = "App.Oauth.Accesstokenrefresh";

	public static final String service_Gatewaylink = "App.Home.Gatewaylink";

	public static final String service_Gatewayunlink = "App.Home.Gatewayunlink";
	/**
	 * Under Gateway, while Gatewaylink and Gatewayunlink just above are under Home.
	 */
	public static final String service_Getgatewayall = "App.Gateway.Getgatewayall";

	public static final String service_Feedback = "App.Account.Feedback";

	public static final String service_Homenicknameupdate = "App.Home.Homenicknameupdate";

	/**
	 * Forms a get/set pair in the Gateway group, as do the scene icon, group icon and single
	 * infrared info services below.
	 */
	public static final String service_Getaircondition = "App.Gateway.Getaircondition";
	public static final String service_Setaircondition = "App.Gateway.Setaircondition";

	public static final String service_Setgatewayall = "App.Gateway.Setgatewayall";

	public static final String service_Passwordresetbyemail = "App.Account.Passwordresetbyemail";
	public static final String service_Passwordresetbyphone = "App.Account.Passwordresetbyphone";

	/**
	 * The only Verify service; the verify-code logins that follow belong to Login.
	 */
	public static final String service_sendcode = "App.Verify.Sendcode";

	public static final String service_Setsceneicons = "App.Gateway.Setsceneicons";
	public static final String service_Getsceneicons = "App.Gateway.Getsceneicons";
	public static final String service_Setgroupicons = "App.Gateway.Setgroupicons";
	public static final String service_Getgroupicons = "App.Gateway.Getgroupicons";

	public static final String service_Emailverifycodelogin = "App.Login.Emailverifycodelogin";
	public static final String service_Phoneverifycodelogin = "App.Login.Phoneverifycodelogin";
	public static final String service_Transferownership = "App.Home.Transferownership";
	public static final String service_Invitesomebodyintomyhome = "App.Home.Invitesomebodyintomyhome";
	public static final String service_Gethomerecord = "App.Home.Gethomerecord";
	public static final String service_GetAllHomeInfo = "App.Home.GetAllHomeInfo";
	public static final String service_Homeinfoupdate = "App.Home.Homeinfoupdate";
	public static final String service_Homemember = "App.Home.Homemember";
	public static final String service_Homedelete = "App.Home.Homedelete";
	public static final String service_Homepermissionupdate = "App.Home.Homepermissionupdate";
	public static final String service_Homequit = "App.Home.Homequit";
	public static final String service_Homememberdelete = "App.Home.Homememberdelete";
	public static final String service_Joinhome = "App.Home.Joinhome";
	public static final String service_Homeinvitescan = "App.Home.Homeinvitescan";

	public static final String service_CreateHomeWithHomeInfo = "App.Home.CreateHomeWithHomeInfo";

	public static final String service_SetCameraPush = "App.Home.SetCameraPush";
	public static final String service_GetCameraPush = "App.Home.GetCameraPush";

	/**
	 * The only Datahistory service, even though its name mentions the gateway.
	 */
	public static final String service_Getgatewayallrecord = "App.Datahistory.Getgatewayallrecord";

	/**
	 * Counterpart of service_Setdeviceoperations; both are under Home although they are declared
	 * far apart.
	 */
	public static final String service_Getdeviceoperations = "App.Home.Getdeviceoperations";

	public static final String service_Getsingleinfraredinfo = "App.Gateway.Getsingleinfraredinfo";
	public static final String service_Setsingleinfraredinfo = "App.Gateway.Setsingleinfraredinfo";
}
