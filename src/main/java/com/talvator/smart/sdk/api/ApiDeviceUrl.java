/*
 * Holds the base URLs and action names for device requests: plain static base addresses for
 * control, data history, push, scene control, management, a camera script, an infrared code
 * library and a WebSocket, followed by final action strings. The class holds data only; no method
 * joins a base URL with an action value. The URL fields are not final, so any code can reassign
 * them at runtime and later reads see the new value. The action fields are final String literals,
 * which makes them compile-time constants that the compiler inlines into every class that reads
 * them.
 */
package com.talvator.smart.sdk.api;

/**
 * 设备操作接口
 */
public class ApiDeviceUrl {
    /**
     * Not final, unlike the action constants below, so it can be reassigned while the app runs; a
     * value copied into another variable before that keeps the old address.
     */
    public static String 				TALVATOR_DEVICE_API_CONTROL = "https://dev.cloud-service.example/devcontrol/";

    public static String 			    TALVATOR_DEVICE_API_DATAHISTORY 	= "https://dev.cloud-service.example/datahistory/";

    /**
     * Names a script directly, with no trailing slash, unlike TALVATOR_DEVICE_API_DATAHISTORY above,
     * which ends in a directory slash.
     */
    public static String 			    TALVATOR_DEVICE_API_ALL_DATAHISTORY 	= "https://dev.cloud-service.example/datahistory/index1.php";

    /**
     * Ends in a directory slash like the control base, and is likewise a reassignable static
     * field.
     */
    public static String                TALVATOR_DEVICE_API_DEVPUSH 	= "https://dev.cloud-service.example/devpush/";

    public static String 				TALVATOR_DEVICE_API_DEVSCENECONTROL = "https://dev.cloud-service.example/devscenecontrol/";

    public static String				TALVATOR_DEVICE_API_MANAGE = "https://dev.cloud-service.example/devmanage/";

    /**
     * Unlike the other HTTPS device bases, this one names a single PHP script rather than a
     * directory.
     */
    public static String               	TALVATOR_DEVICE_API_WX = "https://dev.cloud-service.example/devwx/wxcamera.php";

    /**
     * The only device base on the www host instead of the dev host; it ends in a slash under an
     * IRdata directory.
     */
    public static String               	TALVATOR_DEVICE_UPDATE_CODE_LIBRARY_BRAND_PATH = "https://www.cloud-service.example/c2/IRdata/";

    /**
     * A secure WebSocket address with an explicit port and no path or trailing slash, unlike the
     * HTTPS bases above.
     */
    public static String                 TALVATOR_DEVICE_WebSocket = "wss://dev.cloud-service.example:8083";


    /**
     * The field is named getdev but the string it holds is getdevrefresh; the value, not the field
     * name, is what any comparison or request sees.
     */
    public static final String act_getdev = "getdevrefresh";
    public static final String	act_deletedev = "deletedev";
    public static final String	act_getRSSI = "getRSSI";
    public static final String	act_adddevs = "adddevs";
    public static final String	act_getdevonline = "getdevonline";
    public static final String	act_gettemperature = "gettemperature";
    public static final String act_getdevstate = "getdevstate";
    public static final String act_getpower = "getpower";
    public static final String act_getgatewaystate = "getgatewaystate";
    public static final String act_getgatewayinfo = "getgatewayinfo";
    public static final String act_alterdevname = "alterdevname";
    public static final String act_altergatewayname = "altergatewayname";
    public static final String act_resetgateway = "resetgateway";
    /**
     * Lacks the act_ prefix and holds the same value as act_controllight, so the two are equal by
     * equals and, being interned literals, also by ==.
     */
    public static final String controllight = "controllight";
    public static final String act_getscenemembersbydetail = "getscenemembersbydetail";
    public static final String act_linkingtargetdevices = "linkingtargetdevices";
    public static final String act_getlinkingrecords = "getlinkingrecords";
    public static final String act_deleteallinfrared = "deleteallinfrared";
    public static final String act_controllight = "controllight";
    public static final String act_controlhue = "controlhue";
    public static final String act_getlevel = "getlevel";
    public static final String act_studyInfrared = "studyInfrared";
    public static final String act_getscenes = "getscenes";
    public static final String act_setscenes = "setscenes";
    public static final String act_triggerscene = "triggerscene";
    public static final String act_controlsoundandlightalarmstate = "controlsoundandlightalarmstate";
    public static final String act_getrgbw1 = "getrgbw1";
    public static final String act_deletescenemembers = "deletescenemembers";
    public static final String act_deletelinkingtargetdevices = "deletelinkingtargetdevices";
    public static final String            act_linkingscenes = "linkingscenes";
    public static final String act_lockopen = "lockopen";
    public static final String act_getmeasuringsocketallstate = "getmeasuringsocketallstate";
    public static final String act_controlstate = "controlstate";
    public static final String act_getfreshairpanelwindspeed = "getfreshairpanelwindspeed";
    public static final String act_setfreshairpanelwindspeed = "setfreshairpanelwindspeed";
    public static final String act_getcentralairconditionstates = "getcentralairconditionstates";
    public static final String act_setthermostatmode = "setthermostatmode";
    public static final String act_setthermostattemperature = "setthermostattemperature";
    public static final String act_setthermostatwindspeed = "setthermostatwindspeed";
    public static final String act_controltemperature = "controltemperature";
    public static final String 						act_upgrade = "upgrade";

    public static final String act_setlockedstate = "setlockedstate";
    /**
     * Starts with a capital S while act_getdefensestatus starts lowercase; String.equals is
     * case-sensitive, so the casing of each value matters wherever it is compared.
     */
    public static final String act_SetDefensestatus = "SetDefensestatus";
    public static final String act_getdefensestatus = "getdefensestatus";

    public static final String act_getthermostatallstate = "getthermostatallstate";

    public static final String act_queryPMallstate = "queryPMallstate";

    /**
     * Differs from act_getcentralairconditionstates and act_getcentralaircondition only by the all
     * and states words, so the three are easy to confuse.
     */
    public static final String act_getcentralairconditionallstates = "getcentralairconditionallstates";
    /**
     * The four setcentralaircondition actions cover status, mode, temperature and wind speed,
     * whereas the setthermostat set has mode, temperature and wind speed but no status action.
     */
    public static final String act_setcentralairconditionstatus = "setcentralairconditionstatus";
    public static final String act_setcentralairconditionmode = "setcentralairconditionmode";
    public static final String act_setcentralairconditiontemperature = "setcentralairconditiontemperature";
    public static final String act_setcentralairconditionwindspeed = "setcentralairconditionwindspeed";
    public static final String act_getcentralaircondition = "getcentralaircondition";

    public static final String act_getlockactive = "getlockactive";

    public static final String act_getTimerTaskDetail = "getTimerTaskDetail";

    /**
     * The only constant with a wx_ prefix instead of act_.
     */
    public static final String wx_wxcameraapplication = "wxcameraapplication";

    public static final String act_setDeviceTimerTask = "setDeviceTimerTask";

    public static final String act_deleteDeviceTimerTask = "deleteDeviceTimerTask";

    public static final String act_resetDeviceTimerTask = "resetDeviceTimerTask";

    /**
     * Begins with a capital S, while the sibling actions setDeviceTimerTask and setGroupTimerTask
     * begin lowercase.
     */
    public static final String act_SetSceneTimerTask = "SetSceneTimerTask";

    /**
     * The group and scene-name actions here start with a capital letter, but triggerGroup and the
     * three group timer-task actions start lowercase.
     */
    public static final String act_DeleteGroups = "DeleteGroups";
    public static final String act_GetGroups = "GetGroups";
    public static final String act_SetGroups = "SetGroups";
    public static final String act_ResetGroupName = "ResetGroupName";
    public static final String act_ResetSceneName = "ResetSceneName";
    public static final String act_GetGroupMembers = "GetGroupMembers";

    public static final String act_getStandardBattery = "getStandardBattery";

    public static final String act_SetLockTime = "SetLockTime";

    public static final String act_UploadInfrared = "UploadInfrared";
    public static final String act_UploadInfraredPackage = "UploadInfraredPackage";
    /**
     * GetTasks and SetDeviceTask are capitalised, while deleteTasks and getTaskDetail are not.
     */
    public static final String act_GetTasks = "GetTasks";
    public static final String act_SetDeviceTask = "SetDeviceTask";
    public static final String act_deleteTasks = "deleteTasks";
    public static final String act_setGroupTimerTask = "setGroupTimerTask";

    /**
     * deleteInfrared and saveInfrared begin lowercase, while QueryInfrared, ControlInfrared and
     * MatchInfrared begin uppercase; deleteallinfrared, studyInfrared and the two Upload actions
     * are further infrared actions declared elsewhere in the class.
     */
    public static final String act_deleteInfrared= "deleteInfrared";
    public static final String act_QueryInfrared= "QueryInfrared";
    public static final String act_ControlInfrared= "ControlInfrared";
    public static final String act_MatchInfrared= "MatchInfrared";
    public static final String act_saveInfrared= "saveInfrared";

    public static final String act_resetGroupTimerTask =  "resetGroupTimerTask";
    public static final String act_deleteGroupTimerTask =  "deleteGroupTimerTask";

    public static final String act_triggerGroup =  "triggerGroup";

    public static final String act_ControlDryingRackState =  "ControlDryingRackState";

    public static final String act_QueryDryingRackAllState =  "QueryDryingRackAllState";

    public static final String act_getTaskDetail =  "getTaskDetail";

    public static final String act_GetFirmwareVersion =  "GetFirmwareVersion";

    public static final String act_AddDeviceWithIEEE =  "AddDeviceWithIEEE";

    public static final String act_ReadElectricity =  "ReadElectricity";

    /**
     * Like every action here it is a compile-time constant, so changing its value takes effect in
     * a reading class only after that class is recompiled.
     */
    public static final String act_setAutomaticColorChange =  "setAutomaticColorChange";
}
