/*
 * Maps Android layout resource ids and root-view tag strings to data binding classes for 171
 * layouts, so the data binding runtime can build a typed binding object for an inflated view. A
 * static SparseIntArray turns each R.layout id into a dense local number from 1 to 171. Both
 * getDataBinder overloads switch on that number, and the single-view one also checks that the
 * view's tag names the same layout before it constructs the matching binding class. getLayoutId
 * goes the other way, from tag string to R.layout id, through a HashMap in a nested class, and
 * convertBrIdToString turns binding-variable ids from 0 to 7 into names. collectDependencies
 * returns one more mapper, and a null from either getDataBinder means the layout does not belong
 * to this mapper.
 */
package com.talvoria.nova;

import android.util.SparseArray;
import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.talvoria.nova.databinding.ActivityAiChatMessageBindingImpl;
import com.talvoria.nova.databinding.ActivityCameraOcrBindingImpl;
import com.talvoria.nova.databinding.ActivityChatChoiceBindingImpl;
import com.talvoria.nova.databinding.ActivityChatDetailBindingImpl;
import com.talvoria.nova.databinding.ActivityChatMessageBindingImpl;
import com.talvoria.nova.databinding.ActivityChatReportBindingImpl;
import com.talvoria.nova.databinding.ActivityDetectionBindingImpl;
import com.talvoria.nova.databinding.ActivityGroupChatDetailBindingImpl;
import com.talvoria.nova.databinding.ActivityGroupMemberBindingImpl;
import com.talvoria.nova.databinding.ActivityGroupShareFileBindingImpl;
import com.talvoria.nova.databinding.ActivityHikMonitorBindingImpl;
import com.talvoria.nova.databinding.ActivityImageScannerBindingImpl;
import com.talvoria.nova.databinding.ActivityLoadingLayoutBindingImpl;
import com.talvoria.nova.databinding.ActivityLoginBindingImpl;
import com.talvoria.nova.databinding.ActivityMainBindingImpl;
import com.talvoria.nova.databinding.ActivityMeetingBindingImpl;
import com.talvoria.nova.databinding.ActivityModifyGroupNameBindingImpl;
import com.talvoria.nova.databinding.ActivityModifyGroupSubjectBindingImpl;
import com.talvoria.nova.databinding.ActivityNgCameraBindingImpl;
import com.talvoria.nova.databinding.ActivityNormalWebviewBindingImpl;
import com.talvoria.nova.databinding.ActivityPersonDetailBindingImpl;
import com.talvoria.nova.databinding.ActivityPhotoCompressShowBindingImpl;
import com.talvoria.nova.databinding.ActivityPreviewFileBindingImpl;
import com.talvoria.nova.databinding.ActivityReceiveSharedBindingImpl;
import com.talvoria.nova.databinding.ActivitySelectContactsBindingImpl;
import com.talvoria.nova.databinding.ActivitySplashBindingImpl;
import com.talvoria.nova.databinding.ActivityTest1BindingImpl;
import com.talvoria.nova.databinding.ActivityWebviewBindingImpl;
import com.talvoria.nova.databinding.ActivityX5WebviewBindingImpl;
import com.talvoria.nova.databinding.AppSearchContactsItemLayoutBindingImpl;
import com.talvoria.nova.databinding.AppSearchItemTitleLayoutBindingImpl;
import com.talvoria.nova.databinding.AppSearchModuleItemBindingImpl;
import com.talvoria.nova.databinding.AppSearchRadioButtonBindingImpl;
import com.talvoria.nova.databinding.BadgeNumTextBindingImpl;
import com.talvoria.nova.databinding.CameraUiContainerBindingImpl;
import com.talvoria.nova.databinding.CameraUiModelBindingImpl;
import com.talvoria.nova.databinding.ComponentBaseBusinessCardHeadBindingImpl;
import com.talvoria.nova.databinding.ComponentBaseCardHeadBindingImpl;
import com.talvoria.nova.databinding.ComponentCardEmptyAreaBindingImpl;
import com.talvoria.nova.databinding.ComponentCardInformBindingImpl;
import com.talvoria.nova.databinding.ComponentChatMessageViewpagerBindingImpl;
import com.talvoria.nova.databinding.ComponentDialogLoadBindingImpl;
import com.talvoria.nova.databinding.ComponentForgetButtonBindingImpl;
import com.talvoria.nova.databinding.ComponentForgetPasswordItemEditTextBindingImpl;
import com.talvoria.nova.databinding.ComponentForgetPasswordItemTextBindingImpl;
import com.talvoria.nova.databinding.ComponentFormSelectBindingImpl;
import com.talvoria.nova.databinding.ComponentGridviewLayoutBindingImpl;
import com.talvoria.nova.databinding.ComponentInformLayoutBindingImpl;
import com.talvoria.nova.databinding.ComponentListCardBodyBindingImpl;
import com.talvoria.nova.databinding.ComponentListCardItemBindingImpl;
import com.talvoria.nova.databinding.ComponentNgDialogClickRecordingBindingImpl;
import com.talvoria.nova.databinding.ComponentNgDialogClockInMessageBindingImpl;
import com.talvoria.nova.databinding.ComponentNgDialogHoldRecordingBindingImpl;
import com.talvoria.nova.databinding.ComponentNgDialogListBindingImpl;
import com.talvoria.nova.databinding.ComponentNgDialogListItemBindingImpl;
import com.talvoria.nova.databinding.ComponentNgDialogLoadingBindingImpl;
import com.talvoria.nova.databinding.ComponentNgDialogNormalBindingImpl;
import com.talvoria.nova.databinding.ComponentNgDialogSimpleBindingImpl;
import com.talvoria.nova.databinding.ComponentNgDialogVerificationBindingImpl;
import com.talvoria.nova.databinding.ComponentNgDialogWarningMessageBindingImpl;
import com.talvoria.nova.databinding.ComponentNgDownloadingDialogBindingImpl;
import com.talvoria.nova.databinding.ComponentNgEdittextBindingImpl;
import com.talvoria.nova.databinding.ComponentNgFormFieldViewBindingImpl;
import com.talvoria.nova.databinding.ComponentNgFormTwoValueFieldViewBindingImpl;
import com.talvoria.nova.databinding.ComponentReportCardBodyBindingImpl;
import com.talvoria.nova.databinding.ComponetCardNewestNoticeBindingImpl;
import com.talvoria.nova.databinding.FormInputViewLayoutBindingImpl;
import com.talvoria.nova.databinding.FragmentAboutBindingImpl;
import com.talvoria.nova.databinding.FragmentAppSearchBindingImpl;
import com.talvoria.nova.databinding.FragmentAuthorizeBindingImpl;
import com.talvoria.nova.databinding.FragmentBottomNavigationSettingBindingImpl;
import com.talvoria.nova.databinding.FragmentCameraBindingImpl;
import com.talvoria.nova.databinding.FragmentCardChangeBindingImpl;
import com.talvoria.nova.databinding.FragmentChangePasswordBindingImpl;
import com.talvoria.nova.databinding.FragmentChangePasswordWithoutTokenBindingImpl;
import com.talvoria.nova.databinding.FragmentChatChoiceBindingImpl;
import com.talvoria.nova.databinding.FragmentCommonMoreBindingImpl;
import com.talvoria.nova.databinding.FragmentContactBindingImpl;
import com.talvoria.nova.databinding.FragmentContactDetailBindingImpl;
import com.talvoria.nova.databinding.FragmentDetectionBindingImpl;
import com.talvoria.nova.databinding.FragmentFeedbackBindingImpl;
import com.talvoria.nova.databinding.FragmentGalleryBindingImpl;
import com.talvoria.nova.databinding.FragmentHomeBindingImpl;
import com.talvoria.nova.databinding.FragmentHomepageBindingImpl;
import com.talvoria.nova.databinding.FragmentLoginBindingImpl;
import com.talvoria.nova.databinding.FragmentMessageBindingImpl;
import com.talvoria.nova.databinding.FragmentMessageSettingBindingImpl;
import com.talvoria.nova.databinding.FragmentMi8WorkBindingImpl;
import com.talvoria.nova.databinding.FragmentNativeMoreBindingImpl;
import com.talvoria.nova.databinding.FragmentOrgAndProjCheckBindingImpl;
import com.talvoria.nova.databinding.FragmentOrgListBindingImpl;
import com.talvoria.nova.databinding.FragmentOrgcheckBindingImpl;
import com.talvoria.nova.databinding.FragmentPersonalSettingBindingImpl;
import com.talvoria.nova.databinding.FragmentPreviewFileBindingImpl;
import com.talvoria.nova.databinding.FragmentPushDetectionBindingImpl;
import com.talvoria.nova.databinding.FragmentRetrievePasswordBindingImpl;
import com.talvoria.nova.databinding.FragmentSearchBindingImpl;
import com.talvoria.nova.databinding.FragmentSecuritySettingBindingImpl;
import com.talvoria.nova.databinding.FragmentSelectContactBindingImpl;
import com.talvoria.nova.databinding.FragmentSelectGroupChatBindingImpl;
import com.talvoria.nova.databinding.FragmentServerSettingBindingImpl;
import com.talvoria.nova.databinding.FragmentSettingBindingImpl;
import com.talvoria.nova.databinding.FragmentShareQrCodeBindingImpl;
import com.talvoria.nova.databinding.FragmentShowQrCodeBindingImpl;
import com.talvoria.nova.databinding.FragmentSwitchAccountsBindingImpl;
import com.talvoria.nova.databinding.FragmentUploadBindingImpl;
import com.talvoria.nova.databinding.FragmentWebviewBindingImpl;
import com.talvoria.nova.databinding.FragmentX5WebviewBindingImpl;
import com.talvoria.nova.databinding.ItemAccountsBindingImpl;
import com.talvoria.nova.databinding.ItemAppCenterBindingImpl;
import com.talvoria.nova.databinding.ItemAppCenterTitleBindingImpl;
import com.talvoria.nova.databinding.ItemAppFullSearchBindingImpl;
import com.talvoria.nova.databinding.ItemAppSearchPropBindingImpl;
import com.talvoria.nova.databinding.ItemCardMoveBindingImpl;
import com.talvoria.nova.databinding.ItemChangeOrgAndProjBindingImpl;
import com.talvoria.nova.databinding.ItemChangeOrgBindingImpl;
import com.talvoria.nova.databinding.ItemChatAiMessageReceiveFileBindingImpl;
import com.talvoria.nova.databinding.ItemChatMessageReceiveFileBindingImpl;
import com.talvoria.nova.databinding.ItemChatMessageReceiveImageBindingImpl;
import com.talvoria.nova.databinding.ItemChatMessageReceiveTextBindingImpl;
import com.talvoria.nova.databinding.ItemChatMessageReceiveVideoBindingImpl;
import com.talvoria.nova.databinding.ItemChatMessageReceiveVoiceBindingImpl;
import com.talvoria.nova.databinding.ItemChatMessageSendFileBindingImpl;
import com.talvoria.nova.databinding.ItemChatMessageSendImageBindingImpl;
import com.talvoria.nova.databinding.ItemChatMessageSendTextBindingImpl;
import com.talvoria.nova.databinding.ItemChatMessageSendVideoBindingImpl;
import com.talvoria.nova.databinding.ItemChatMessageSendVoiceBindingImpl;
import com.talvoria.nova.databinding.ItemChatMessageTimeBindingImpl;
import com.talvoria.nova.databinding.ItemChatReceiveImageBindingImpl;
import com.talvoria.nova.databinding.ItemChatSendImageBindingImpl;
import com.talvoria.nova.databinding.ItemCommonFavLayoutBindingImpl;
import com.talvoria.nova.databinding.ItemContactBindingImpl;
import com.talvoria.nova.databinding.ItemGroupMemberContactsBindingImpl;
import com.talvoria.nova.databinding.ItemHomepageCardBindingImpl;
import com.talvoria.nova.databinding.ItemHomepageListCardBindingImpl;
import com.talvoria.nova.databinding.ItemHomepageModuleCardBindingImpl;
import com.talvoria.nova.databinding.ItemHomepageReportCardBindingImpl;
import com.talvoria.nova.databinding.ItemHomepageShareListCardBindingImpl;
import com.talvoria.nova.databinding.ItemHomepageWebviewCardBindingImpl;
import com.talvoria.nova.databinding.ItemMessageListBindingImpl;
import com.talvoria.nova.databinding.ItemMessageSettingBindingImpl;
import com.talvoria.nova.databinding.ItemModuleAddOrDeleteBindingImpl;
import com.talvoria.nova.databinding.ItemModuleBadgeBindingImpl;
import com.talvoria.nova.databinding.ItemModuleBindingImpl;
import com.talvoria.nova.databinding.ItemModuleListViewBindingImpl;
import com.talvoria.nova.databinding.ItemModuleMessageListBindingImpl;
import com.talvoria.nova.databinding.ItemNavigationMoveBindingImpl;
import com.talvoria.nova.databinding.ItemNewsListCardBigImageBindingImpl;
import com.talvoria.nova.databinding.ItemNewsListCardRightImageBindingImpl;
import com.talvoria.nova.databinding.ItemPersonContactBindingImpl;
import com.talvoria.nova.databinding.ItemPhotoCompressImageBindingImpl;
import com.talvoria.nova.databinding.ItemReceiveShareBindingImpl;
import com.talvoria.nova.databinding.ItemSelectContactsGroupBindingImpl;
import com.talvoria.nova.databinding.ItemSelectContactsPersonBindingImpl;
import com.talvoria.nova.databinding.ItemSelectGroupChatLayoutBindingImpl;
import com.talvoria.nova.databinding.ItemShareFileBindingImpl;
import com.talvoria.nova.databinding.ItemTotalPersonBindingImpl;
import com.talvoria.nova.databinding.ItemUploadPicBindingImpl;
import com.talvoria.nova.databinding.ItemVideoPictureBindingImpl;
import com.talvoria.nova.databinding.LayoutNumberGridEditorBindingImpl;
import com.talvoria.nova.databinding.LayoutSelectGroupUserBindingImpl;
import com.talvoria.nova.databinding.NgTabLayoutItemBindingImpl;
import com.talvoria.nova.databinding.PopwindowAddChatGroupBindingImpl;
import com.talvoria.nova.databinding.PopwindowChatMessageBindingImpl;
import com.talvoria.nova.databinding.PopwindowMessageRecordBindingImpl;
import com.talvoria.nova.databinding.SimpleTextItemBindingImpl;
import com.talvoria.nova.databinding.ViewCommonSwitchBindingImpl;
import com.talvoria.nova.databinding.ViewOcrConfirmResultBindingImpl;
import com.talvoria.nova.databinding.ViewOcrCropBindingImpl;
import com.talvoria.nova.databinding.ViewOcrTakePictureBindingImpl;
import com.talvoria.nova.databinding.WechatCameraScanBindingImpl;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Subclass of DataBinderMapper whose only state is static tables that static initializers fill in
 * and nothing later changes, so every instance behaves the same. Three tables must agree entry for
 * entry: the LAYOUT_ constants, the resource-id lookup filled in the static block, and the
 * tag-string map in InnerLayoutIdLookup. If a layout is added to one table and not the others,
 * getDataBinder returns null or getLayoutId returns 0 for that layout, and no error is raised.
 */
public class DataBinderMapperImpl extends DataBinderMapper {

  /**
   * Local layout numbers start at 1, not 0, because SparseIntArray.get returns 0 for a missing key
   * and getDataBinder reads 0 as "not one of ours", so a layout numbered 0 could never be matched.
   * The numbers run from 1 to 171 with no gaps, in alphabetical order of the layout file names,
   * and 1 to 29 are the activity_ layouts.
   */
  private static final int LAYOUT_ACTIVITYAICHATMESSAGE = 1;

  private static final int LAYOUT_ACTIVITYCAMERAOCR = 2;

  private static final int LAYOUT_ACTIVITYCHATCHOICE = 3;

  private static final int LAYOUT_ACTIVITYCHATDETAIL = 4;

  /**
   * Number 5 belongs to activity_chat_message, which is a separate layout from
   * activity_ai_chat_message at number 1; the two names share a suffix, but each has its own
   * number, tag and binding class.
   */
  private static final int LAYOUT_ACTIVITYCHATMESSAGE = 5;

  private static final int LAYOUT_ACTIVITYCHATREPORT = 6;

  private static final int LAYOUT_ACTIVITYDETECTION = 7;

  private static final int LAYOUT_ACTIVITYGROUPCHATDETAIL = 8;

  private static final int LAYOUT_ACTIVITYGROUPMEMBER = 9;

  private static final int LAYOUT_ACTIVITYGROUPSHAREFILE = 10;

  private static final int LAYOUT_ACTIVITYHIKMONITOR = 11;

  private static final int LAYOUT_ACTIVITYIMAGESCANNER = 12;

  private static final int LAYOUT_ACTIVITYLOADINGLAYOUT = 13;

  private static final int LAYOUT_ACTIVITYLOGIN = 14;

  private static final int LAYOUT_ACTIVITYMAIN = 15;

  private static final int LAYOUT_ACTIVITYMEETING = 16;

  private static final int LAYOUT_ACTIVITYMODIFYGROUPNAME = 17;

  private static final int LAYOUT_ACTIVITYMODIFYGROUPSUBJECT = 18;

  private static final int LAYOUT_ACTIVITYNGCAMERA = 19;

  private static final int LAYOUT_ACTIVITYNORMALWEBVIEW = 20;

  private static final int LAYOUT_ACTIVITYPERSONDETAIL = 21;

  private static final int LAYOUT_ACTIVITYPHOTOCOMPRESSSHOW = 22;

  private static final int LAYOUT_ACTIVITYPREVIEWFILE = 23;

  private static final int LAYOUT_ACTIVITYRECEIVESHARED = 24;

  private static final int LAYOUT_ACTIVITYSELECTCONTACTS = 25;

  private static final int LAYOUT_ACTIVITYSPLASH = 26;

  /**
   * The digit in the name sorts like any other character and is kept in the tag string, so the
   * only tag this layout accepts ends in test1_0.
   */
  private static final int LAYOUT_ACTIVITYTEST1 = 27;

  private static final int LAYOUT_ACTIVITYWEBVIEW = 28;

  private static final int LAYOUT_ACTIVITYX5WEBVIEW = 29;

  /**
   * Numbers 30 to 33 are the four app_search_ layouts, placed after all the activity_ names
   * because "ap" sorts after "ac".
   */
  private static final int LAYOUT_APPSEARCHCONTACTSITEMLAYOUT = 30;

  private static final int LAYOUT_APPSEARCHITEMTITLELAYOUT = 31;

  private static final int LAYOUT_APPSEARCHMODULEITEM = 32;

  private static final int LAYOUT_APPSEARCHRADIOBUTTON = 33;

  private static final int LAYOUT_BADGENUMTEXT = 34;

  private static final int LAYOUT_CAMERAUICONTAINER = 35;

  private static final int LAYOUT_CAMERAUIMODEL = 36;

  /**
   * Numbers 37 to 65 are the component_ layouts. component_base_business_card_head comes before
   * component_base_card_head because 'b' sorts before 'c' at the first position where the names
   * differ.
   */
  private static final int LAYOUT_COMPONENTBASEBUSINESSCARDHEAD = 37;

  private static final int LAYOUT_COMPONENTBASECARDHEAD = 38;

  private static final int LAYOUT_COMPONENTCARDEMPTYAREA = 39;

  private static final int LAYOUT_COMPONENTCARDINFORM = 40;

  private static final int LAYOUT_COMPONENTCHATMESSAGEVIEWPAGER = 41;

  private static final int LAYOUT_COMPONENTDIALOGLOAD = 42;

  private static final int LAYOUT_COMPONENTFORGETBUTTON = 43;

  private static final int LAYOUT_COMPONENTFORGETPASSWORDITEMEDITTEXT = 44;

  private static final int LAYOUT_COMPONENTFORGETPASSWORDITEMTEXT = 45;

  private static final int LAYOUT_COMPONENTFORMSELECT = 46;

  private static final int LAYOUT_COMPONENTGRIDVIEWLAYOUT = 47;

  private static final int LAYOUT_COMPONENTINFORMLAYOUT = 48;

  private static final int LAYOUT_COMPONENTLISTCARDBODY = 49;

  private static final int LAYOUT_COMPONENTLISTCARDITEM = 50;

  private static final int LAYOUT_COMPONENTNGDIALOGCLICKRECORDING = 51;

  private static final int LAYOUT_COMPONENTNGDIALOGCLOCKINMESSAGE = 52;

  private static final int LAYOUT_COMPONENTNGDIALOGHOLDRECORDING = 53;

  /**
   * component_ng_dialog_list (54) comes just before component_ng_dialog_list_item (55) because a
   * name that is a prefix of another sorts first.
   */
  private static final int LAYOUT_COMPONENTNGDIALOGLIST = 54;

  private static final int LAYOUT_COMPONENTNGDIALOGLISTITEM = 55;

  private static final int LAYOUT_COMPONENTNGDIALOGLOADING = 56;

  private static final int LAYOUT_COMPONENTNGDIALOGNORMAL = 57;

  private static final int LAYOUT_COMPONENTNGDIALOGSIMPLE = 58;

  private static final int LAYOUT_COMPONENTNGDIALOGVERIFICATION = 59;

  private static final int LAYOUT_COMPONENTNGDIALOGWARNINGMESSAGE = 60;

  private static final int LAYOUT_COMPONENTNGDOWNLOADINGDIALOG = 61;

  private static final int LAYOUT_COMPONENTNGEDITTEXT = 62;

  private static final int LAYOUT_COMPONENTNGFORMFIELDVIEW = 63;

  private static final int LAYOUT_COMPONENTNGFORMTWOVALUEFIELDVIEW = 64;

  private static final int LAYOUT_COMPONENTREPORTCARDBODY = 65;

  /**
   * This prefix is spelled differently from component_ and sorts after every component_ name,
   * since the names first differ at 'n' against 't'. The spelling has to match the resource name,
   * the tag string and the binding class exactly.
   */
  private static final int LAYOUT_COMPONETCARDNEWESTNOTICE = 66;

  private static final int LAYOUT_FORMINPUTVIEWLAYOUT = 67;

  /**
   * Numbers 68 to 108 are the 41 fragment_ layouts. form_input_view_layout (67) comes just before
   * them because "fo" sorts before "fr".
   */
  private static final int LAYOUT_FRAGMENTABOUT = 68;

  private static final int LAYOUT_FRAGMENTAPPSEARCH = 69;

  private static final int LAYOUT_FRAGMENTAUTHORIZE = 70;

  private static final int LAYOUT_FRAGMENTBOTTOMNAVIGATIONSETTING = 71;

  private static final int LAYOUT_FRAGMENTCAMERA = 72;

  private static final int LAYOUT_FRAGMENTCARDCHANGE = 73;

  private static final int LAYOUT_FRAGMENTCHANGEPASSWORD = 74;

  private static final int LAYOUT_FRAGMENTCHANGEPASSWORDWITHOUTTOKEN = 75;

  private static final int LAYOUT_FRAGMENTCHATCHOICE = 76;

  private static final int LAYOUT_FRAGMENTCOMMONMORE = 77;

  private static final int LAYOUT_FRAGMENTCONTACT = 78;

  private static final int LAYOUT_FRAGMENTCONTACTDETAIL = 79;

  private static final int LAYOUT_FRAGMENTDETECTION = 80;

  private static final int LAYOUT_FRAGMENTFEEDBACK = 81;

  private static final int LAYOUT_FRAGMENTGALLERY = 82;

  /**
   * fragment_home (83) and fragment_homepage (84) are separate layouts. Tags are compared with
   * exact equality, so a view tagged for one is never accepted for the other.
   */
  private static final int LAYOUT_FRAGMENTHOME = 83;

  private static final int LAYOUT_FRAGMENTHOMEPAGE = 84;

  private static final int LAYOUT_FRAGMENTLOGIN = 85;

  private static final int LAYOUT_FRAGMENTMESSAGE = 86;

  private static final int LAYOUT_FRAGMENTMESSAGESETTING = 87;

  private static final int LAYOUT_FRAGMENTMI8WORK = 88;

  private static final int LAYOUT_FRAGMENTNATIVEMORE = 89;

  private static final int LAYOUT_FRAGMENTORGANDPROJCHECK = 90;

  /**
   * fragment_org_list (91) comes before fragment_orgcheck (92) because '_' (code point 0x5F) sorts
   * before 'c' (0x63). The order follows raw character codes, not word boundaries.
   */
  private static final int LAYOUT_FRAGMENTORGLIST = 91;

  private static final int LAYOUT_FRAGMENTORGCHECK = 92;

  private static final int LAYOUT_FRAGMENTPERSONALSETTING = 93;

  private static final int LAYOUT_FRAGMENTPREVIEWFILE = 94;

  private static final int LAYOUT_FRAGMENTPUSHDETECTION = 95;

  private static final int LAYOUT_FRAGMENTRETRIEVEPASSWORD = 96;

  private static final int LAYOUT_FRAGMENTSEARCH = 97;

  private static final int LAYOUT_FRAGMENTSECURITYSETTING = 98;

  private static final int LAYOUT_FRAGMENTSELECTCONTACT = 99;

  private static final int LAYOUT_FRAGMENTSELECTGROUPCHAT = 100;

  private static final int LAYOUT_FRAGMENTSERVERSETTING = 101;

  private static final int LAYOUT_FRAGMENTSETTING = 102;

  private static final int LAYOUT_FRAGMENTSHAREQRCODE = 103;

  private static final int LAYOUT_FRAGMENTSHOWQRCODE = 104;

  private static final int LAYOUT_FRAGMENTSWITCHACCOUNTS = 105;

  private static final int LAYOUT_FRAGMENTUPLOAD = 106;

  private static final int LAYOUT_FRAGMENTWEBVIEW = 107;

  private static final int LAYOUT_FRAGMENTX5WEBVIEW = 108;

  /**
   * Numbers 109 to 159 are the 51 item_ layouts, the largest group in this mapper.
   */
  private static final int LAYOUT_ITEMACCOUNTS = 109;

  private static final int LAYOUT_ITEMAPPCENTER = 110;

  private static final int LAYOUT_ITEMAPPCENTERTITLE = 111;

  private static final int LAYOUT_ITEMAPPFULLSEARCH = 112;

  private static final int LAYOUT_ITEMAPPSEARCHPROP = 113;

  private static final int LAYOUT_ITEMCARDMOVE = 114;

  /**
   * item_change_org (115) comes before item_change_org_and_proj (116) because the shorter name is
   * a prefix of the longer. The imports list the binding classes the other way round, since
   * ItemChangeOrgAndProj sorts before ItemChangeOrgBinding.
   */
  private static final int LAYOUT_ITEMCHANGEORG = 115;

  private static final int LAYOUT_ITEMCHANGEORGANDPROJ = 116;

  /**
   * Number 117 is the only item_chat_ai_ layout. It sorts before every item_chat_message_ name
   * because "ai" comes before "me".
   */
  private static final int LAYOUT_ITEMCHATAIMESSAGERECEIVEFILE = 117;

  private static final int LAYOUT_ITEMCHATMESSAGERECEIVEFILE = 118;

  private static final int LAYOUT_ITEMCHATMESSAGERECEIVEIMAGE = 119;

  private static final int LAYOUT_ITEMCHATMESSAGERECEIVETEXT = 120;

  private static final int LAYOUT_ITEMCHATMESSAGERECEIVEVIDEO = 121;

  private static final int LAYOUT_ITEMCHATMESSAGERECEIVEVOICE = 122;

  private static final int LAYOUT_ITEMCHATMESSAGESENDFILE = 123;

  private static final int LAYOUT_ITEMCHATMESSAGESENDIMAGE = 124;

  private static final int LAYOUT_ITEMCHATMESSAGESENDTEXT = 125;

  private static final int LAYOUT_ITEMCHATMESSAGESENDVIDEO = 126;

  private static final int LAYOUT_ITEMCHATMESSAGESENDVOICE = 127;

  /**
   * item_chat_message_time (128) follows the send_ entries because 't' sorts after 's'.
   */
  private static final int LAYOUT_ITEMCHATMESSAGETIME = 128;

  /**
   * item_chat_receive_image (129) and item_chat_send_image (130) are separate from
   * item_chat_message_receive_image (119) and item_chat_message_send_image (124). Each has its own
   * tag string and binding class.
   */
  private static final int LAYOUT_ITEMCHATRECEIVEIMAGE = 129;

  private static final int LAYOUT_ITEMCHATSENDIMAGE = 130;

  private static final int LAYOUT_ITEMCOMMONFAVLAYOUT = 131;

  private static final int LAYOUT_ITEMCONTACT = 132;

  private static final int LAYOUT_ITEMGROUPMEMBERCONTACTS = 133;

  private static final int LAYOUT_ITEMHOMEPAGECARD = 134;

  private static final int LAYOUT_ITEMHOMEPAGELISTCARD = 135;

  private static final int LAYOUT_ITEMHOMEPAGEMODULECARD = 136;

  private static final int LAYOUT_ITEMHOMEPAGEREPORTCARD = 137;

  private static final int LAYOUT_ITEMHOMEPAGESHARELISTCARD = 138;

  private static final int LAYOUT_ITEMHOMEPAGEWEBVIEWCARD = 139;

  private static final int LAYOUT_ITEMMESSAGELIST = 140;

  private static final int LAYOUT_ITEMMESSAGESETTING = 141;

  /**
   * item_module (142) comes before item_module_add_or_delete (143) and item_module_badge (144)
   * because the bare name is a prefix of both. The binding-class imports put ItemModuleBindingImpl
   * after ItemModuleBadgeBindingImpl, so the import order cannot be used to place a new constant.
   */
  private static final int LAYOUT_ITEMMODULE = 142;

  private static final int LAYOUT_ITEMMODULEADDORDELETE = 143;

  private static final int LAYOUT_ITEMMODULEBADGE = 144;

  private static final int LAYOUT_ITEMMODULELISTVIEW = 145;

  private static final int LAYOUT_ITEMMODULEMESSAGELIST = 146;

  private static final int LAYOUT_ITEMNAVIGATIONMOVE = 147;

  private static final int LAYOUT_ITEMNEWSLISTCARDBIGIMAGE = 148;

  private static final int LAYOUT_ITEMNEWSLISTCARDRIGHTIMAGE = 149;

  private static final int LAYOUT_ITEMPERSONCONTACT = 150;

  private static final int LAYOUT_ITEMPHOTOCOMPRESSIMAGE = 151;

  private static final int LAYOUT_ITEMRECEIVESHARE = 152;

  private static final int LAYOUT_ITEMSELECTCONTACTSGROUP = 153;

  private static final int LAYOUT_ITEMSELECTCONTACTSPERSON = 154;

  private static final int LAYOUT_ITEMSELECTGROUPCHATLAYOUT = 155;

  private static final int LAYOUT_ITEMSHAREFILE = 156;

  private static final int LAYOUT_ITEMTOTALPERSON = 157;

  private static final int LAYOUT_ITEMUPLOADPIC = 158;

  private static final int LAYOUT_ITEMVIDEOPICTURE = 159;

  /**
   * Numbers 160 and 161 are the two layout_ names, then come ng_tab_layout_item (162), the three
   * popwindow_ layouts (163 to 165), simple_text_item (166) and four view_ layouts (167 to 170).
   */
  private static final int LAYOUT_LAYOUTNUMBERGRIDEDITOR = 160;

  private static final int LAYOUT_LAYOUTSELECTGROUPUSER = 161;

  private static final int LAYOUT_NGTABLAYOUTITEM = 162;

  private static final int LAYOUT_POPWINDOWADDCHATGROUP = 163;

  private static final int LAYOUT_POPWINDOWCHATMESSAGE = 164;

  private static final int LAYOUT_POPWINDOWMESSAGERECORD = 165;

  private static final int LAYOUT_SIMPLETEXTITEM = 166;

  private static final int LAYOUT_VIEWCOMMONSWITCH = 167;

  private static final int LAYOUT_VIEWOCRCONFIRMRESULT = 168;

  private static final int LAYOUT_VIEWOCRCROP = 169;

  private static final int LAYOUT_VIEWOCRTAKEPICTURE = 170;

  /**
   * 171 is the highest local number and the number of layouts here. The capacities given to the
   * SparseIntArray and the HashMap below use the same count.
   */
  private static final int LAYOUT_WECHATCAMERASCAN = 171;

  /**
   * Keys are R.layout resource ids and values are the local numbers above. The constructor
   * argument 171 is only the initial capacity, equal to the number of puts in the static block, so
   * the array fills without resizing but would still grow if more layouts were added. get does a
   * binary search over the sorted keys and returns 0 on a miss.
   */
  private static final SparseIntArray INTERNAL_LAYOUT_ID_LOOKUP = new SparseIntArray(171);

  static {
    // Runs once, when the class is initialized, so the table is complete before any instance
    // method can read it. Each put ties one resource id to one local number. A repeated key would
    // silently replace the earlier value and leave that layout's case impossible to reach, so
    // every resource id here must be distinct.
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_ai_chat_message, LAYOUT_ACTIVITYAICHATMESSAGE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_camera_ocr, LAYOUT_ACTIVITYCAMERAOCR);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_chat_choice, LAYOUT_ACTIVITYCHATCHOICE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_chat_detail, LAYOUT_ACTIVITYCHATDETAIL);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_chat_message, LAYOUT_ACTIVITYCHATMESSAGE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_chat_report, LAYOUT_ACTIVITYCHATREPORT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_detection, LAYOUT_ACTIVITYDETECTION);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_group_chat_detail, LAYOUT_ACTIVITYGROUPCHATDETAIL);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_group_member, LAYOUT_ACTIVITYGROUPMEMBER);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_group_share_file, LAYOUT_ACTIVITYGROUPSHAREFILE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_hik_monitor, LAYOUT_ACTIVITYHIKMONITOR);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_image_scanner, LAYOUT_ACTIVITYIMAGESCANNER);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_loading_layout, LAYOUT_ACTIVITYLOADINGLAYOUT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_login, LAYOUT_ACTIVITYLOGIN);
    // This entry makes R.layout.activity_main resolve to 15, the number that selects the case for
    // ActivityMainBindingImpl in getDataBinder.
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_main, LAYOUT_ACTIVITYMAIN);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_meeting, LAYOUT_ACTIVITYMEETING);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_modify_group_name, LAYOUT_ACTIVITYMODIFYGROUPNAME);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_modify_group_subject, LAYOUT_ACTIVITYMODIFYGROUPSUBJECT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_ng_camera, LAYOUT_ACTIVITYNGCAMERA);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_normal_webview, LAYOUT_ACTIVITYNORMALWEBVIEW);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_person_detail, LAYOUT_ACTIVITYPERSONDETAIL);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_photo_compress_show, LAYOUT_ACTIVITYPHOTOCOMPRESSSHOW);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_preview_file, LAYOUT_ACTIVITYPREVIEWFILE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_receive_shared, LAYOUT_ACTIVITYRECEIVESHARED);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_select_contacts, LAYOUT_ACTIVITYSELECTCONTACTS);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_splash, LAYOUT_ACTIVITYSPLASH);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_test1, LAYOUT_ACTIVITYTEST1);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_webview, LAYOUT_ACTIVITYWEBVIEW);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_x5_webview, LAYOUT_ACTIVITYX5WEBVIEW);
    // The app_search_ entries start here at local number 30 and follow the same alphabetical order
    // as the constants.
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.app_search_contacts_item_layout, LAYOUT_APPSEARCHCONTACTSITEMLAYOUT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.app_search_item_title_layout, LAYOUT_APPSEARCHITEMTITLELAYOUT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.app_search_module_item, LAYOUT_APPSEARCHMODULEITEM);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.app_search_radio_button, LAYOUT_APPSEARCHRADIOBUTTON);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.badge_num_text, LAYOUT_BADGENUMTEXT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.camera_ui_container, LAYOUT_CAMERAUICONTAINER);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.camera_ui_model, LAYOUT_CAMERAUIMODEL);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.component_base_business_card_head, LAYOUT_COMPONENTBASEBUSINESSCARDHEAD);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.component_base_card_head, LAYOUT_COMPONENTBASECARDHEAD);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.component_card_empty_area, LAYOUT_COMPONENTCARDEMPTYAREA);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.component_card_inform, LAYOUT_COMPONENTCARDINFORM);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.component_chat_message_viewpager, LAYOUT_COMPONENTCHATMESSAGEVIEWPAGER);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.component_dialog_load, LAYOUT_COMPONENTDIALOGLOAD);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.component_forget_button, LAYOUT_COMPONENTFORGETBUTTON);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.component_forget_password_item_edit_text, LAYOUT_COMPONENTFORGETPASSWORDITEMEDITTEXT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.component_forget_password_item_text, LAYOUT_COMPONENTFORGETPASSWORDITEMTEXT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.component_form_select, LAYOUT_COMPONENTFORMSELECT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.component_gridview_layout, LAYOUT_COMPONENTGRIDVIEWLAYOUT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.component_inform_layout, LAYOUT_COMPONENTINFORMLAYOUT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.component_list_card_body, LAYOUT_COMPONENTLISTCARDBODY);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.component_list_card_item, LAYOUT_COMPONENTLISTCARDITEM);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.component_ng_dialog_click_recording, LAYOUT_COMPONENTNGDIALOGCLICKRECORDING);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.component_ng_dialog_clock_in_message, LAYOUT_COMPONENTNGDIALOGCLOCKINMESSAGE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.component_ng_dialog_hold_recording, LAYOUT_COMPONENTNGDIALOGHOLDRECORDING);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.component_ng_dialog_list, LAYOUT_COMPONENTNGDIALOGLIST);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.component_ng_dialog_list_item, LAYOUT_COMPONENTNGDIALOGLISTITEM);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.component_ng_dialog_loading, LAYOUT_COMPONENTNGDIALOGLOADING);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.component_ng_dialog_normal, LAYOUT_COMPONENTNGDIALOGNORMAL);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.component_ng_dialog_simple, LAYOUT_COMPONENTNGDIALOGSIMPLE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.component_ng_dialog_verification, LAYOUT_COMPONENTNGDIALOGVERIFICATION);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.component_ng_dialog_warning_message, LAYOUT_COMPONENTNGDIALOGWARNINGMESSAGE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.component_ng_downloading_dialog, LAYOUT_COMPONENTNGDOWNLOADINGDIALOG);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.component_ng_edittext, LAYOUT_COMPONENTNGEDITTEXT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.component_ng_form_field_view, LAYOUT_COMPONENTNGFORMFIELDVIEW);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.component_ng_form_two_value_field_view, LAYOUT_COMPONENTNGFORMTWOVALUEFIELDVIEW);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.component_report_card_body, LAYOUT_COMPONENTREPORTCARDBODY);
    // The resource name is used exactly as spelled. R.layout has no entry under any other
    // spelling, so this line must name the same identifier the layout file uses.
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.componet_card_newest_notice, LAYOUT_COMPONETCARDNEWESTNOTICE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.form_input_view_layout, LAYOUT_FORMINPUTVIEWLAYOUT);
    // First fragment_ entry, number 68.
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_about, LAYOUT_FRAGMENTABOUT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_app_search, LAYOUT_FRAGMENTAPPSEARCH);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_authorize, LAYOUT_FRAGMENTAUTHORIZE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_bottom_navigation_setting, LAYOUT_FRAGMENTBOTTOMNAVIGATIONSETTING);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_camera, LAYOUT_FRAGMENTCAMERA);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_card_change, LAYOUT_FRAGMENTCARDCHANGE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_change_password, LAYOUT_FRAGMENTCHANGEPASSWORD);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_change_password_without_token, LAYOUT_FRAGMENTCHANGEPASSWORDWITHOUTTOKEN);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_chat_choice, LAYOUT_FRAGMENTCHATCHOICE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_common_more, LAYOUT_FRAGMENTCOMMONMORE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_contact, LAYOUT_FRAGMENTCONTACT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_contact_detail, LAYOUT_FRAGMENTCONTACTDETAIL);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_detection, LAYOUT_FRAGMENTDETECTION);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_feedback, LAYOUT_FRAGMENTFEEDBACK);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_gallery, LAYOUT_FRAGMENTGALLERY);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_home, LAYOUT_FRAGMENTHOME);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_homepage, LAYOUT_FRAGMENTHOMEPAGE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_login, LAYOUT_FRAGMENTLOGIN);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_message, LAYOUT_FRAGMENTMESSAGE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_message_setting, LAYOUT_FRAGMENTMESSAGESETTING);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_mi8_work, LAYOUT_FRAGMENTMI8WORK);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_native_more, LAYOUT_FRAGMENTNATIVEMORE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_org_and_proj_check, LAYOUT_FRAGMENTORGANDPROJCHECK);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_org_list, LAYOUT_FRAGMENTORGLIST);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_orgcheck, LAYOUT_FRAGMENTORGCHECK);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_personal_setting, LAYOUT_FRAGMENTPERSONALSETTING);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_preview_file, LAYOUT_FRAGMENTPREVIEWFILE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_push_detection, LAYOUT_FRAGMENTPUSHDETECTION);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_retrieve_password, LAYOUT_FRAGMENTRETRIEVEPASSWORD);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_search, LAYOUT_FRAGMENTSEARCH);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_security_setting, LAYOUT_FRAGMENTSECURITYSETTING);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_select_contact, LAYOUT_FRAGMENTSELECTCONTACT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_select_group_chat, LAYOUT_FRAGMENTSELECTGROUPCHAT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_server_setting, LAYOUT_FRAGMENTSERVERSETTING);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_setting, LAYOUT_FRAGMENTSETTING);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_share_qr_code, LAYOUT_FRAGMENTSHAREQRCODE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_show_qr_code, LAYOUT_FRAGMENTSHOWQRCODE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_switch_accounts, LAYOUT_FRAGMENTSWITCHACCOUNTS);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_upload, LAYOUT_FRAGMENTUPLOAD);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_webview, LAYOUT_FRAGMENTWEBVIEW);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_x5_webview, LAYOUT_FRAGMENTX5WEBVIEW);
    // First item_ entry, number 109.
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_accounts, LAYOUT_ITEMACCOUNTS);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_app_center, LAYOUT_ITEMAPPCENTER);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_app_center_title, LAYOUT_ITEMAPPCENTERTITLE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_app_full_search, LAYOUT_ITEMAPPFULLSEARCH);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_app_search_prop, LAYOUT_ITEMAPPSEARCHPROP);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_card_move, LAYOUT_ITEMCARDMOVE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_change_org, LAYOUT_ITEMCHANGEORG);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_change_org_and_proj, LAYOUT_ITEMCHANGEORGANDPROJ);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_chat_ai_message_receive_file, LAYOUT_ITEMCHATAIMESSAGERECEIVEFILE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_chat_message_receive_file, LAYOUT_ITEMCHATMESSAGERECEIVEFILE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_chat_message_receive_image, LAYOUT_ITEMCHATMESSAGERECEIVEIMAGE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_chat_message_receive_text, LAYOUT_ITEMCHATMESSAGERECEIVETEXT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_chat_message_receive_video, LAYOUT_ITEMCHATMESSAGERECEIVEVIDEO);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_chat_message_receive_voice, LAYOUT_ITEMCHATMESSAGERECEIVEVOICE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_chat_message_send_file, LAYOUT_ITEMCHATMESSAGESENDFILE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_chat_message_send_image, LAYOUT_ITEMCHATMESSAGESENDIMAGE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_chat_message_send_text, LAYOUT_ITEMCHATMESSAGESENDTEXT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_chat_message_send_video, LAYOUT_ITEMCHATMESSAGESENDVIDEO);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_chat_message_send_voice, LAYOUT_ITEMCHATMESSAGESENDVOICE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_chat_message_time, LAYOUT_ITEMCHATMESSAGETIME);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_chat_receive_image, LAYOUT_ITEMCHATRECEIVEIMAGE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_chat_send_image, LAYOUT_ITEMCHATSENDIMAGE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_common_fav_layout, LAYOUT_ITEMCOMMONFAVLAYOUT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_contact, LAYOUT_ITEMCONTACT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_group_member_contacts, LAYOUT_ITEMGROUPMEMBERCONTACTS);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_homepage_card, LAYOUT_ITEMHOMEPAGECARD);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_homepage_list_card, LAYOUT_ITEMHOMEPAGELISTCARD);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_homepage_module_card, LAYOUT_ITEMHOMEPAGEMODULECARD);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_homepage_report_card, LAYOUT_ITEMHOMEPAGEREPORTCARD);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_homepage_share_list_card, LAYOUT_ITEMHOMEPAGESHARELISTCARD);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_homepage_webview_card, LAYOUT_ITEMHOMEPAGEWEBVIEWCARD);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_message_list, LAYOUT_ITEMMESSAGELIST);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_message_setting, LAYOUT_ITEMMESSAGESETTING);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_module, LAYOUT_ITEMMODULE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_module_add_or_delete, LAYOUT_ITEMMODULEADDORDELETE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_module_badge, LAYOUT_ITEMMODULEBADGE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_module_list_view, LAYOUT_ITEMMODULELISTVIEW);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_module_message_list, LAYOUT_ITEMMODULEMESSAGELIST);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_navigation_move, LAYOUT_ITEMNAVIGATIONMOVE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_news_list_card_big_image, LAYOUT_ITEMNEWSLISTCARDBIGIMAGE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_news_list_card_right_image, LAYOUT_ITEMNEWSLISTCARDRIGHTIMAGE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_person_contact, LAYOUT_ITEMPERSONCONTACT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_photo_compress_image, LAYOUT_ITEMPHOTOCOMPRESSIMAGE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_receive_share, LAYOUT_ITEMRECEIVESHARE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_select_contacts_group, LAYOUT_ITEMSELECTCONTACTSGROUP);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_select_contacts_person, LAYOUT_ITEMSELECTCONTACTSPERSON);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_select_group_chat_layout, LAYOUT_ITEMSELECTGROUPCHATLAYOUT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_share_file, LAYOUT_ITEMSHAREFILE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_total_person, LAYOUT_ITEMTOTALPERSON);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_upload_pic, LAYOUT_ITEMUPLOADPIC);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_video_picture, LAYOUT_ITEMVIDEOPICTURE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.layout_number_grid_editor, LAYOUT_LAYOUTNUMBERGRIDEDITOR);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.layout_select_group_user, LAYOUT_LAYOUTSELECTGROUPUSER);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.ng_tab_layout_item, LAYOUT_NGTABLAYOUTITEM);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.popwindow_add_chat_group, LAYOUT_POPWINDOWADDCHATGROUP);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.popwindow_chat_message, LAYOUT_POPWINDOWCHATMESSAGE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.popwindow_message_record, LAYOUT_POPWINDOWMESSAGERECORD);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.simple_text_item, LAYOUT_SIMPLETEXTITEM);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.view_common_switch, LAYOUT_VIEWCOMMONSWITCH);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.view_ocr_confirm_result, LAYOUT_VIEWOCRCONFIRMRESULT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.view_ocr_crop, LAYOUT_VIEWOCRCROP);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.view_ocr_take_picture, LAYOUT_VIEWOCRTAKEPICTURE);
    // Last entry, number 171. After it the table holds exactly 171 pairs, which matches the
    // initial capacity.
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.wechat_camera_scan, LAYOUT_WECHATCAMERASCAN);
  }

  /**
   * Builds the binding for a single root view. layoutId is turned into a local number, and if that
   * number is 0 the layout is not in this mapper and null is returned without reading the view.
   * Otherwise the view must carry a tag, and that tag must equal the single string accepted for
   * the layout. Example: R.layout.activity_main gives 15, and the tag "layout/activity_main_0"
   * selects case LAYOUT_ACTIVITYMAIN and returns an ActivityMainBindingImpl. The same layoutId
   * with the tag "layout/activity_login_0" throws IllegalArgumentException naming activity_main
   * and quoting the received tag.
   */
  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
    // Any id that was never put returns 0 here, including ids of layouts outside this mapper and 0
    // itself.
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    // Every stored value is between 1 and 171, so this test is true exactly when the layout
    // belongs to this mapper.
    if(localizedLayoutId > 0) {
      // The tag is read only after the layout is known to be in this mapper. An untagged view
      // passed with another mapper's layout id therefore gets null rather than an exception.
      final Object tag = view.getTag();
      // A missing tag throws a plain RuntimeException. A wrong tag throws IllegalArgumentException
      // further down, so the two failures can be told apart by exception type.
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
      // Every number from 1 to 171 has a case, and each case either returns a new binding or
      // throws. No positive number leaves the switch, so the return at the end is reached only
      // when the lookup gave 0.
      switch(localizedLayoutId) {
        // The string literal is on the left of equals, so a tag that is not a String, such as an
        // Integer set through View.setTag, compares false and reaches the throw, where its
        // toString() value goes into the message.
        case  LAYOUT_ACTIVITYAICHATMESSAGE: {
          if ("layout/activity_ai_chat_message_0".equals(tag)) {
            // Each call builds a new binding object from the component and the view. Nothing in
            // this method keeps or reuses a binding already made for the same view.
            return new ActivityAiChatMessageBindingImpl(component, view);
          }
          // The message names the layout that was expected and appends the tag actually found. A
          // view inflated from one layout but passed with another layout's id shows both names in
          // the stack trace.
          throw new IllegalArgumentException("The tag for activity_ai_chat_message is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYCAMERAOCR: {
          if ("layout/activity_camera_ocr_0".equals(tag)) {
            return new ActivityCameraOcrBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_camera_ocr is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYCHATCHOICE: {
          if ("layout/activity_chat_choice_0".equals(tag)) {
            return new ActivityChatChoiceBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_chat_choice is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYCHATDETAIL: {
          if ("layout/activity_chat_detail_0".equals(tag)) {
            return new ActivityChatDetailBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_chat_detail is invalid. Received: " + tag);
        }
        // The accepted tag is matched in full, so "layout/activity_ai_chat_message_0" does not
        // satisfy this case even though it ends with the same words.
        case  LAYOUT_ACTIVITYCHATMESSAGE: {
          if ("layout/activity_chat_message_0".equals(tag)) {
            return new ActivityChatMessageBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_chat_message is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYCHATREPORT: {
          if ("layout/activity_chat_report_0".equals(tag)) {
            return new ActivityChatReportBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_chat_report is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYDETECTION: {
          if ("layout/activity_detection_0".equals(tag)) {
            return new ActivityDetectionBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_detection is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYGROUPCHATDETAIL: {
          if ("layout/activity_group_chat_detail_0".equals(tag)) {
            return new ActivityGroupChatDetailBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_group_chat_detail is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYGROUPMEMBER: {
          if ("layout/activity_group_member_0".equals(tag)) {
            return new ActivityGroupMemberBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_group_member is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYGROUPSHAREFILE: {
          if ("layout/activity_group_share_file_0".equals(tag)) {
            return new ActivityGroupShareFileBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_group_share_file is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYHIKMONITOR: {
          if ("layout/activity_hik_monitor_0".equals(tag)) {
            return new ActivityHikMonitorBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_hik_monitor is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYIMAGESCANNER: {
          if ("layout/activity_image_scanner_0".equals(tag)) {
            return new ActivityImageScannerBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_image_scanner is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYLOADINGLAYOUT: {
          if ("layout/activity_loading_layout_0".equals(tag)) {
            return new ActivityLoadingLayoutBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_loading_layout is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYLOGIN: {
          if ("layout/activity_login_0".equals(tag)) {
            return new ActivityLoginBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_login is invalid. Received: " + tag);
        }
        // Worked case: a tagged root view from activity_main passed with R.layout.activity_main
        // arrives here as local number 15 and passes the equality test.
        case  LAYOUT_ACTIVITYMAIN: {
          if ("layout/activity_main_0".equals(tag)) {
            return new ActivityMainBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_main is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYMEETING: {
          if ("layout/activity_meeting_0".equals(tag)) {
            return new ActivityMeetingBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_meeting is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYMODIFYGROUPNAME: {
          if ("layout/activity_modify_group_name_0".equals(tag)) {
            return new ActivityModifyGroupNameBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_modify_group_name is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYMODIFYGROUPSUBJECT: {
          if ("layout/activity_modify_group_subject_0".equals(tag)) {
            return new ActivityModifyGroupSubjectBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_modify_group_subject is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYNGCAMERA: {
          if ("layout/activity_ng_camera_0".equals(tag)) {
            return new ActivityNgCameraBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_ng_camera is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYNORMALWEBVIEW: {
          if ("layout/activity_normal_webview_0".equals(tag)) {
            return new ActivityNormalWebviewBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_normal_webview is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYPERSONDETAIL: {
          if ("layout/activity_person_detail_0".equals(tag)) {
            return new ActivityPersonDetailBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_person_detail is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYPHOTOCOMPRESSSHOW: {
          if ("layout/activity_photo_compress_show_0".equals(tag)) {
            return new ActivityPhotoCompressShowBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_photo_compress_show is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYPREVIEWFILE: {
          if ("layout/activity_preview_file_0".equals(tag)) {
            return new ActivityPreviewFileBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_preview_file is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYRECEIVESHARED: {
          if ("layout/activity_receive_shared_0".equals(tag)) {
            return new ActivityReceiveSharedBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_receive_shared is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYSELECTCONTACTS: {
          if ("layout/activity_select_contacts_0".equals(tag)) {
            return new ActivitySelectContactsBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_select_contacts is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYSPLASH: {
          if ("layout/activity_splash_0".equals(tag)) {
            return new ActivitySplashBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_splash is invalid. Received: " + tag);
        }
        // The tag keeps the digit from the layout name, so only "layout/activity_test1_0" passes
        // this check.
        case  LAYOUT_ACTIVITYTEST1: {
          if ("layout/activity_test1_0".equals(tag)) {
            return new ActivityTest1BindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_test1 is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYWEBVIEW: {
          if ("layout/activity_webview_0".equals(tag)) {
            return new ActivityWebviewBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_webview is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYX5WEBVIEW: {
          if ("layout/activity_x5_webview_0".equals(tag)) {
            return new ActivityX5WebviewBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_x5_webview is invalid. Received: " + tag);
        }
        // First of the four app_search_ cases, local number 30. From here the case order continues
        // to follow the constants.
        case  LAYOUT_APPSEARCHCONTACTSITEMLAYOUT: {
          if ("layout/app_search_contacts_item_layout_0".equals(tag)) {
            return new AppSearchContactsItemLayoutBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for app_search_contacts_item_layout is invalid. Received: " + tag);
        }
        case  LAYOUT_APPSEARCHITEMTITLELAYOUT: {
          if ("layout/app_search_item_title_layout_0".equals(tag)) {
            return new AppSearchItemTitleLayoutBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for app_search_item_title_layout is invalid. Received: " + tag);
        }
        case  LAYOUT_APPSEARCHMODULEITEM: {
          if ("layout/app_search_module_item_0".equals(tag)) {
            return new AppSearchModuleItemBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for app_search_module_item is invalid. Received: " + tag);
        }
        case  LAYOUT_APPSEARCHRADIOBUTTON: {
          if ("layout/app_search_radio_button_0".equals(tag)) {
            return new AppSearchRadioButtonBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for app_search_radio_button is invalid. Received: " + tag);
        }
        case  LAYOUT_BADGENUMTEXT: {
          if ("layout/badge_num_text_0".equals(tag)) {
            return new BadgeNumTextBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for badge_num_text is invalid. Received: " + tag);
        }
        case  LAYOUT_CAMERAUICONTAINER: {
          if ("layout/camera_ui_container_0".equals(tag)) {
            return new CameraUiContainerBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for camera_ui_container is invalid. Received: " + tag);
        }
        case  LAYOUT_CAMERAUIMODEL: {
          if ("layout/camera_ui_model_0".equals(tag)) {
            return new CameraUiModelBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for camera_ui_model is invalid. Received: " + tag);
        }
        // This case and the next differ only in "business_": numbers 37 and 38 and their tag
        // strings are all distinct, so neither layout can be bound as the other.
        case  LAYOUT_COMPONENTBASEBUSINESSCARDHEAD: {
          if ("layout/component_base_business_card_head_0".equals(tag)) {
            return new ComponentBaseBusinessCardHeadBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for component_base_business_card_head is invalid. Received: " + tag);
        }
        case  LAYOUT_COMPONENTBASECARDHEAD: {
          if ("layout/component_base_card_head_0".equals(tag)) {
            return new ComponentBaseCardHeadBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for component_base_card_head is invalid. Received: " + tag);
        }
        case  LAYOUT_COMPONENTCARDEMPTYAREA: {
          if ("layout/component_card_empty_area_0".equals(tag)) {
            return new ComponentCardEmptyAreaBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for component_card_empty_area is invalid. Received: " + tag);
        }
        case  LAYOUT_COMPONENTCARDINFORM: {
          if ("layout/component_card_inform_0".equals(tag)) {
            return new ComponentCardInformBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for component_card_inform is invalid. Received: " + tag);
        }
        case  LAYOUT_COMPONENTCHATMESSAGEVIEWPAGER: {
          if ("layout/component_chat_message_viewpager_0".equals(tag)) {
            return new ComponentChatMessageViewpagerBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for component_chat_message_viewpager is invalid. Received: " + tag);
        }
        case  LAYOUT_COMPONENTDIALOGLOAD: {
          if ("layout/component_dialog_load_0".equals(tag)) {
            return new ComponentDialogLoadBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for component_dialog_load is invalid. Received: " + tag);
        }
        case  LAYOUT_COMPONENTFORGETBUTTON: {
          if ("layout/component_forget_button_0".equals(tag)) {
            return new ComponentForgetButtonBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for component_forget_button is invalid. Received: " + tag);
        }
        case  LAYOUT_COMPONENTFORGETPASSWORDITEMEDITTEXT: {
          if ("layout/component_forget_password_item_edit_text_0".equals(tag)) {
            return new ComponentForgetPasswordItemEditTextBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for component_forget_password_item_edit_text is invalid. Received: " + tag);
        }
        case  LAYOUT_COMPONENTFORGETPASSWORDITEMTEXT: {
          if ("layout/component_forget_password_item_text_0".equals(tag)) {
            return new ComponentForgetPasswordItemTextBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for component_forget_password_item_text is invalid. Received: " + tag);
        }
        case  LAYOUT_COMPONENTFORMSELECT: {
          if ("layout/component_form_select_0".equals(tag)) {
            return new ComponentFormSelectBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for component_form_select is invalid. Received: " + tag);
        }
        case  LAYOUT_COMPONENTGRIDVIEWLAYOUT: {
          if ("layout/component_gridview_layout_0".equals(tag)) {
            return new ComponentGridviewLayoutBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for component_gridview_layout is invalid. Received: " + tag);
        }
        case  LAYOUT_COMPONENTINFORMLAYOUT: {
          if ("layout/component_inform_layout_0".equals(tag)) {
            return new ComponentInformLayoutBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for component_inform_layout is invalid. Received: " + tag);
        }
        case  LAYOUT_COMPONENTLISTCARDBODY: {
          if ("layout/component_list_card_body_0".equals(tag)) {
            return new ComponentListCardBodyBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for component_list_card_body is invalid. Received: " + tag);
        }
        case  LAYOUT_COMPONENTLISTCARDITEM: {
          if ("layout/component_list_card_item_0".equals(tag)) {
            return new ComponentListCardItemBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for component_list_card_item is invalid. Received: " + tag);
        }
        case  LAYOUT_COMPONENTNGDIALOGCLICKRECORDING: {
          if ("layout/component_ng_dialog_click_recording_0".equals(tag)) {
            return new ComponentNgDialogClickRecordingBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for component_ng_dialog_click_recording is invalid. Received: " + tag);
        }
        case  LAYOUT_COMPONENTNGDIALOGCLOCKINMESSAGE: {
          if ("layout/component_ng_dialog_clock_in_message_0".equals(tag)) {
            return new ComponentNgDialogClockInMessageBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for component_ng_dialog_clock_in_message is invalid. Received: " + tag);
        }
        case  LAYOUT_COMPONENTNGDIALOGHOLDRECORDING: {
          if ("layout/component_ng_dialog_hold_recording_0".equals(tag)) {
            return new ComponentNgDialogHoldRecordingBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for component_ng_dialog_hold_recording is invalid. Received: " + tag);
        }
        case  LAYOUT_COMPONENTNGDIALOGLIST: {
          if ("layout/component_ng_dialog_list_0".equals(tag)) {
            return new ComponentNgDialogListBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for component_ng_dialog_list is invalid. Received: " + tag);
        }
        // The list item layout (55) has its own case next to the list layout (54). A tag for one
        // fails the equality test in the other and throws.
        case  LAYOUT_COMPONENTNGDIALOGLISTITEM: {
          if ("layout/component_ng_dialog_list_item_0".equals(tag)) {
            return new ComponentNgDialogListItemBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for component_ng_dialog_list_item is invalid. Received: " + tag);
        }
        case  LAYOUT_COMPONENTNGDIALOGLOADING: {
          if ("layout/component_ng_dialog_loading_0".equals(tag)) {
            return new ComponentNgDialogLoadingBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for component_ng_dialog_loading is invalid. Received: " + tag);
        }
        case  LAYOUT_COMPONENTNGDIALOGNORMAL: {
          if ("layout/component_ng_dialog_normal_0".equals(tag)) {
            return new ComponentNgDialogNormalBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for component_ng_dialog_normal is invalid. Received: " + tag);
        }
        case  LAYOUT_COMPONENTNGDIALOGSIMPLE: {
          if ("layout/component_ng_dialog_simple_0".equals(tag)) {
            return new ComponentNgDialogSimpleBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for component_ng_dialog_simple is invalid. Received: " + tag);
        }
        case  LAYOUT_COMPONENTNGDIALOGVERIFICATION: {
          if ("layout/component_ng_dialog_verification_0".equals(tag)) {
            return new ComponentNgDialogVerificationBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for component_ng_dialog_verification is invalid. Received: " + tag);
        }
        case  LAYOUT_COMPONENTNGDIALOGWARNINGMESSAGE: {
          if ("layout/component_ng_dialog_warning_message_0".equals(tag)) {
            return new ComponentNgDialogWarningMessageBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for component_ng_dialog_warning_message is invalid. Received: " + tag);
        }
        case  LAYOUT_COMPONENTNGDOWNLOADINGDIALOG: {
          if ("layout/component_ng_downloading_dialog_0".equals(tag)) {
            return new ComponentNgDownloadingDialogBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for component_ng_downloading_dialog is invalid. Received: " + tag);
        }
        case  LAYOUT_COMPONENTNGEDITTEXT: {
          if ("layout/component_ng_edittext_0".equals(tag)) {
            return new ComponentNgEdittextBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for component_ng_edittext is invalid. Received: " + tag);
        }
        case  LAYOUT_COMPONENTNGFORMFIELDVIEW: {
          if ("layout/component_ng_form_field_view_0".equals(tag)) {
            return new ComponentNgFormFieldViewBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for component_ng_form_field_view is invalid. Received: " + tag);
        }
        case  LAYOUT_COMPONENTNGFORMTWOVALUEFIELDVIEW: {
          if ("layout/component_ng_form_two_value_field_view_0".equals(tag)) {
            return new ComponentNgFormTwoValueFieldViewBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for component_ng_form_two_value_field_view is invalid. Received: " + tag);
        }
        case  LAYOUT_COMPONENTREPORTCARDBODY: {
          if ("layout/component_report_card_body_0".equals(tag)) {
            return new ComponentReportCardBodyBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for component_report_card_body is invalid. Received: " + tag);
        }
        // The tag literal, the layout name in the message and the binding class all use the same
        // spelling as the resource, and all three must keep matching for the case to succeed.
        case  LAYOUT_COMPONETCARDNEWESTNOTICE: {
          if ("layout/componet_card_newest_notice_0".equals(tag)) {
            return new ComponetCardNewestNoticeBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for componet_card_newest_notice is invalid. Received: " + tag);
        }
        case  LAYOUT_FORMINPUTVIEWLAYOUT: {
          if ("layout/form_input_view_layout_0".equals(tag)) {
            return new FormInputViewLayoutBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for form_input_view_layout is invalid. Received: " + tag);
        }
        // First fragment_ case, number 68. The fragment cases run to number 108.
        case  LAYOUT_FRAGMENTABOUT: {
          if ("layout/fragment_about_0".equals(tag)) {
            return new FragmentAboutBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_about is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTAPPSEARCH: {
          if ("layout/fragment_app_search_0".equals(tag)) {
            return new FragmentAppSearchBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_app_search is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTAUTHORIZE: {
          if ("layout/fragment_authorize_0".equals(tag)) {
            return new FragmentAuthorizeBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_authorize is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTBOTTOMNAVIGATIONSETTING: {
          if ("layout/fragment_bottom_navigation_setting_0".equals(tag)) {
            return new FragmentBottomNavigationSettingBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_bottom_navigation_setting is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTCAMERA: {
          if ("layout/fragment_camera_0".equals(tag)) {
            return new FragmentCameraBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_camera is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTCARDCHANGE: {
          if ("layout/fragment_card_change_0".equals(tag)) {
            return new FragmentCardChangeBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_card_change is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTCHANGEPASSWORD: {
          if ("layout/fragment_change_password_0".equals(tag)) {
            return new FragmentChangePasswordBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_change_password is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTCHANGEPASSWORDWITHOUTTOKEN: {
          if ("layout/fragment_change_password_without_token_0".equals(tag)) {
            return new FragmentChangePasswordWithoutTokenBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_change_password_without_token is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTCHATCHOICE: {
          if ("layout/fragment_chat_choice_0".equals(tag)) {
            return new FragmentChatChoiceBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_chat_choice is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTCOMMONMORE: {
          if ("layout/fragment_common_more_0".equals(tag)) {
            return new FragmentCommonMoreBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_common_more is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTCONTACT: {
          if ("layout/fragment_contact_0".equals(tag)) {
            return new FragmentContactBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_contact is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTCONTACTDETAIL: {
          if ("layout/fragment_contact_detail_0".equals(tag)) {
            return new FragmentContactDetailBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_contact_detail is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTDETECTION: {
          if ("layout/fragment_detection_0".equals(tag)) {
            return new FragmentDetectionBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_detection is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTFEEDBACK: {
          if ("layout/fragment_feedback_0".equals(tag)) {
            return new FragmentFeedbackBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_feedback is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTGALLERY: {
          if ("layout/fragment_gallery_0".equals(tag)) {
            return new FragmentGalleryBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_gallery is invalid. Received: " + tag);
        }
        // Worked case: a root view from fragment_homepage passed with R.layout.fragment_home
        // reaches this case, because the id alone picks the case, and then throws, because its tag
        // ends in homepage_0 rather than home_0.
        case  LAYOUT_FRAGMENTHOME: {
          if ("layout/fragment_home_0".equals(tag)) {
            return new FragmentHomeBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_home is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTHOMEPAGE: {
          if ("layout/fragment_homepage_0".equals(tag)) {
            return new FragmentHomepageBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_homepage is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTLOGIN: {
          if ("layout/fragment_login_0".equals(tag)) {
            return new FragmentLoginBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_login is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTMESSAGE: {
          if ("layout/fragment_message_0".equals(tag)) {
            return new FragmentMessageBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_message is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTMESSAGESETTING: {
          if ("layout/fragment_message_setting_0".equals(tag)) {
            return new FragmentMessageSettingBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_message_setting is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTMI8WORK: {
          if ("layout/fragment_mi8_work_0".equals(tag)) {
            return new FragmentMi8WorkBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_mi8_work is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTNATIVEMORE: {
          if ("layout/fragment_native_more_0".equals(tag)) {
            return new FragmentNativeMoreBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_native_more is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTORGANDPROJCHECK: {
          if ("layout/fragment_org_and_proj_check_0".equals(tag)) {
            return new FragmentOrgAndProjCheckBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_org_and_proj_check is invalid. Received: " + tag);
        }
        // Number 91. The next case, fragment_orgcheck, is 92 because '_' sorts before 'c'.
        case  LAYOUT_FRAGMENTORGLIST: {
          if ("layout/fragment_org_list_0".equals(tag)) {
            return new FragmentOrgListBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_org_list is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTORGCHECK: {
          if ("layout/fragment_orgcheck_0".equals(tag)) {
            return new FragmentOrgcheckBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_orgcheck is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTPERSONALSETTING: {
          if ("layout/fragment_personal_setting_0".equals(tag)) {
            return new FragmentPersonalSettingBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_personal_setting is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTPREVIEWFILE: {
          if ("layout/fragment_preview_file_0".equals(tag)) {
            return new FragmentPreviewFileBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_preview_file is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTPUSHDETECTION: {
          if ("layout/fragment_push_detection_0".equals(tag)) {
            return new FragmentPushDetectionBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_push_detection is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTRETRIEVEPASSWORD: {
          if ("layout/fragment_retrieve_password_0".equals(tag)) {
            return new FragmentRetrievePasswordBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_retrieve_password is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTSEARCH: {
          if ("layout/fragment_search_0".equals(tag)) {
            return new FragmentSearchBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_search is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTSECURITYSETTING: {
          if ("layout/fragment_security_setting_0".equals(tag)) {
            return new FragmentSecuritySettingBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_security_setting is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTSELECTCONTACT: {
          if ("layout/fragment_select_contact_0".equals(tag)) {
            return new FragmentSelectContactBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_select_contact is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTSELECTGROUPCHAT: {
          if ("layout/fragment_select_group_chat_0".equals(tag)) {
            return new FragmentSelectGroupChatBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_select_group_chat is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTSERVERSETTING: {
          if ("layout/fragment_server_setting_0".equals(tag)) {
            return new FragmentServerSettingBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_server_setting is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTSETTING: {
          if ("layout/fragment_setting_0".equals(tag)) {
            return new FragmentSettingBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_setting is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTSHAREQRCODE: {
          if ("layout/fragment_share_qr_code_0".equals(tag)) {
            return new FragmentShareQrCodeBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_share_qr_code is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTSHOWQRCODE: {
          if ("layout/fragment_show_qr_code_0".equals(tag)) {
            return new FragmentShowQrCodeBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_show_qr_code is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTSWITCHACCOUNTS: {
          if ("layout/fragment_switch_accounts_0".equals(tag)) {
            return new FragmentSwitchAccountsBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_switch_accounts is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTUPLOAD: {
          if ("layout/fragment_upload_0".equals(tag)) {
            return new FragmentUploadBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_upload is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTWEBVIEW: {
          if ("layout/fragment_webview_0".equals(tag)) {
            return new FragmentWebviewBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_webview is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTX5WEBVIEW: {
          if ("layout/fragment_x5_webview_0".equals(tag)) {
            return new FragmentX5WebviewBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_x5_webview is invalid. Received: " + tag);
        }
        // First item_ case, number 109. The item cases continue to number 159.
        case  LAYOUT_ITEMACCOUNTS: {
          if ("layout/item_accounts_0".equals(tag)) {
            return new ItemAccountsBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for item_accounts is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMAPPCENTER: {
          if ("layout/item_app_center_0".equals(tag)) {
            return new ItemAppCenterBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for item_app_center is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMAPPCENTERTITLE: {
          if ("layout/item_app_center_title_0".equals(tag)) {
            return new ItemAppCenterTitleBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for item_app_center_title is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMAPPFULLSEARCH: {
          if ("layout/item_app_full_search_0".equals(tag)) {
            return new ItemAppFullSearchBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for item_app_full_search is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMAPPSEARCHPROP: {
          if ("layout/item_app_search_prop_0".equals(tag)) {
            return new ItemAppSearchPropBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for item_app_search_prop is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMCARDMOVE: {
          if ("layout/item_card_move_0".equals(tag)) {
            return new ItemCardMoveBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for item_card_move is invalid. Received: " + tag);
        }
        // Number 115. The longer item_change_org_and_proj layout follows at 116 with its own tag.
        case  LAYOUT_ITEMCHANGEORG: {
          if ("layout/item_change_org_0".equals(tag)) {
            return new ItemChangeOrgBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for item_change_org is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMCHANGEORGANDPROJ: {
          if ("layout/item_change_org_and_proj_0".equals(tag)) {
            return new ItemChangeOrgAndProjBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for item_change_org_and_proj is invalid. Received: " + tag);
        }
        // Number 117. The tag differs from the item_chat_message_receive_file tag at number 118,
        // so each view binds only through its own case.
        case  LAYOUT_ITEMCHATAIMESSAGERECEIVEFILE: {
          if ("layout/item_chat_ai_message_receive_file_0".equals(tag)) {
            return new ItemChatAiMessageReceiveFileBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for item_chat_ai_message_receive_file is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMCHATMESSAGERECEIVEFILE: {
          if ("layout/item_chat_message_receive_file_0".equals(tag)) {
            return new ItemChatMessageReceiveFileBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for item_chat_message_receive_file is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMCHATMESSAGERECEIVEIMAGE: {
          if ("layout/item_chat_message_receive_image_0".equals(tag)) {
            return new ItemChatMessageReceiveImageBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for item_chat_message_receive_image is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMCHATMESSAGERECEIVETEXT: {
          if ("layout/item_chat_message_receive_text_0".equals(tag)) {
            return new ItemChatMessageReceiveTextBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for item_chat_message_receive_text is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMCHATMESSAGERECEIVEVIDEO: {
          if ("layout/item_chat_message_receive_video_0".equals(tag)) {
            return new ItemChatMessageReceiveVideoBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for item_chat_message_receive_video is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMCHATMESSAGERECEIVEVOICE: {
          if ("layout/item_chat_message_receive_voice_0".equals(tag)) {
            return new ItemChatMessageReceiveVoiceBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for item_chat_message_receive_voice is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMCHATMESSAGESENDFILE: {
          if ("layout/item_chat_message_send_file_0".equals(tag)) {
            return new ItemChatMessageSendFileBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for item_chat_message_send_file is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMCHATMESSAGESENDIMAGE: {
          if ("layout/item_chat_message_send_image_0".equals(tag)) {
            return new ItemChatMessageSendImageBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for item_chat_message_send_image is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMCHATMESSAGESENDTEXT: {
          if ("layout/item_chat_message_send_text_0".equals(tag)) {
            return new ItemChatMessageSendTextBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for item_chat_message_send_text is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMCHATMESSAGESENDVIDEO: {
          if ("layout/item_chat_message_send_video_0".equals(tag)) {
            return new ItemChatMessageSendVideoBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for item_chat_message_send_video is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMCHATMESSAGESENDVOICE: {
          if ("layout/item_chat_message_send_voice_0".equals(tag)) {
            return new ItemChatMessageSendVoiceBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for item_chat_message_send_voice is invalid. Received: " + tag);
        }
        // Number 128 sits after the five send cases because "time" sorts after "send".
        case  LAYOUT_ITEMCHATMESSAGETIME: {
          if ("layout/item_chat_message_time_0".equals(tag)) {
            return new ItemChatMessageTimeBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for item_chat_message_time is invalid. Received: " + tag);
        }
        // Number 129 is a different layout from item_chat_message_receive_image at 119. Exact
        // string equality keeps a view tagged for one from being bound as the other.
        case  LAYOUT_ITEMCHATRECEIVEIMAGE: {
          if ("layout/item_chat_receive_image_0".equals(tag)) {
            return new ItemChatReceiveImageBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for item_chat_receive_image is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMCHATSENDIMAGE: {
          if ("layout/item_chat_send_image_0".equals(tag)) {
            return new ItemChatSendImageBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for item_chat_send_image is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMCOMMONFAVLAYOUT: {
          if ("layout/item_common_fav_layout_0".equals(tag)) {
            return new ItemCommonFavLayoutBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for item_common_fav_layout is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMCONTACT: {
          if ("layout/item_contact_0".equals(tag)) {
            return new ItemContactBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for item_contact is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMGROUPMEMBERCONTACTS: {
          if ("layout/item_group_member_contacts_0".equals(tag)) {
            return new ItemGroupMemberContactsBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for item_group_member_contacts is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMHOMEPAGECARD: {
          if ("layout/item_homepage_card_0".equals(tag)) {
            return new ItemHomepageCardBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for item_homepage_card is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMHOMEPAGELISTCARD: {
          if ("layout/item_homepage_list_card_0".equals(tag)) {
            return new ItemHomepageListCardBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for item_homepage_list_card is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMHOMEPAGEMODULECARD: {
          if ("layout/item_homepage_module_card_0".equals(tag)) {
            return new ItemHomepageModuleCardBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for item_homepage_module_card is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMHOMEPAGEREPORTCARD: {
          if ("layout/item_homepage_report_card_0".equals(tag)) {
            return new ItemHomepageReportCardBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for item_homepage_report_card is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMHOMEPAGESHARELISTCARD: {
          if ("layout/item_homepage_share_list_card_0".equals(tag)) {
            return new ItemHomepageShareListCardBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for item_homepage_share_list_card is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMHOMEPAGEWEBVIEWCARD: {
          if ("layout/item_homepage_webview_card_0".equals(tag)) {
            return new ItemHomepageWebviewCardBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for item_homepage_webview_card is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMMESSAGELIST: {
          if ("layout/item_message_list_0".equals(tag)) {
            return new ItemMessageListBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for item_message_list is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMMESSAGESETTING: {
          if ("layout/item_message_setting_0".equals(tag)) {
            return new ItemMessageSettingBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for item_message_setting is invalid. Received: " + tag);
        }
        // Number 142, before item_module_add_or_delete (143). The bare name sorts first because it
        // is a prefix of the longer names.
        case  LAYOUT_ITEMMODULE: {
          if ("layout/item_module_0".equals(tag)) {
            return new ItemModuleBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for item_module is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMMODULEADDORDELETE: {
          if ("layout/item_module_add_or_delete_0".equals(tag)) {
            return new ItemModuleAddOrDeleteBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for item_module_add_or_delete is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMMODULEBADGE: {
          if ("layout/item_module_badge_0".equals(tag)) {
            return new ItemModuleBadgeBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for item_module_badge is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMMODULELISTVIEW: {
          if ("layout/item_module_list_view_0".equals(tag)) {
            return new ItemModuleListViewBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for item_module_list_view is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMMODULEMESSAGELIST: {
          if ("layout/item_module_message_list_0".equals(tag)) {
            return new ItemModuleMessageListBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for item_module_message_list is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMNAVIGATIONMOVE: {
          if ("layout/item_navigation_move_0".equals(tag)) {
            return new ItemNavigationMoveBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for item_navigation_move is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMNEWSLISTCARDBIGIMAGE: {
          if ("layout/item_news_list_card_big_image_0".equals(tag)) {
            return new ItemNewsListCardBigImageBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for item_news_list_card_big_image is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMNEWSLISTCARDRIGHTIMAGE: {
          if ("layout/item_news_list_card_right_image_0".equals(tag)) {
            return new ItemNewsListCardRightImageBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for item_news_list_card_right_image is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMPERSONCONTACT: {
          if ("layout/item_person_contact_0".equals(tag)) {
            return new ItemPersonContactBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for item_person_contact is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMPHOTOCOMPRESSIMAGE: {
          if ("layout/item_photo_compress_image_0".equals(tag)) {
            return new ItemPhotoCompressImageBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for item_photo_compress_image is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMRECEIVESHARE: {
          if ("layout/item_receive_share_0".equals(tag)) {
            return new ItemReceiveShareBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for item_receive_share is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMSELECTCONTACTSGROUP: {
          if ("layout/item_select_contacts_group_0".equals(tag)) {
            return new ItemSelectContactsGroupBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for item_select_contacts_group is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMSELECTCONTACTSPERSON: {
          if ("layout/item_select_contacts_person_0".equals(tag)) {
            return new ItemSelectContactsPersonBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for item_select_contacts_person is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMSELECTGROUPCHATLAYOUT: {
          if ("layout/item_select_group_chat_layout_0".equals(tag)) {
            return new ItemSelectGroupChatLayoutBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for item_select_group_chat_layout is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMSHAREFILE: {
          if ("layout/item_share_file_0".equals(tag)) {
            return new ItemShareFileBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for item_share_file is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMTOTALPERSON: {
          if ("layout/item_total_person_0".equals(tag)) {
            return new ItemTotalPersonBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for item_total_person is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMUPLOADPIC: {
          if ("layout/item_upload_pic_0".equals(tag)) {
            return new ItemUploadPicBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for item_upload_pic is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMVIDEOPICTURE: {
          if ("layout/item_video_picture_0".equals(tag)) {
            return new ItemVideoPictureBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for item_video_picture is invalid. Received: " + tag);
        }
        case  LAYOUT_LAYOUTNUMBERGRIDEDITOR: {
          if ("layout/layout_number_grid_editor_0".equals(tag)) {
            return new LayoutNumberGridEditorBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for layout_number_grid_editor is invalid. Received: " + tag);
        }
        case  LAYOUT_LAYOUTSELECTGROUPUSER: {
          if ("layout/layout_select_group_user_0".equals(tag)) {
            return new LayoutSelectGroupUserBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for layout_select_group_user is invalid. Received: " + tag);
        }
        case  LAYOUT_NGTABLAYOUTITEM: {
          if ("layout/ng_tab_layout_item_0".equals(tag)) {
            return new NgTabLayoutItemBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for ng_tab_layout_item is invalid. Received: " + tag);
        }
        case  LAYOUT_POPWINDOWADDCHATGROUP: {
          if ("layout/popwindow_add_chat_group_0".equals(tag)) {
            return new PopwindowAddChatGroupBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for popwindow_add_chat_group is invalid. Received: " + tag);
        }
        case  LAYOUT_POPWINDOWCHATMESSAGE: {
          if ("layout/popwindow_chat_message_0".equals(tag)) {
            return new PopwindowChatMessageBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for popwindow_chat_message is invalid. Received: " + tag);
        }
        case  LAYOUT_POPWINDOWMESSAGERECORD: {
          if ("layout/popwindow_message_record_0".equals(tag)) {
            return new PopwindowMessageRecordBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for popwindow_message_record is invalid. Received: " + tag);
        }
        case  LAYOUT_SIMPLETEXTITEM: {
          if ("layout/simple_text_item_0".equals(tag)) {
            return new SimpleTextItemBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for simple_text_item is invalid. Received: " + tag);
        }
        case  LAYOUT_VIEWCOMMONSWITCH: {
          if ("layout/view_common_switch_0".equals(tag)) {
            return new ViewCommonSwitchBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for view_common_switch is invalid. Received: " + tag);
        }
        case  LAYOUT_VIEWOCRCONFIRMRESULT: {
          if ("layout/view_ocr_confirm_result_0".equals(tag)) {
            return new ViewOcrConfirmResultBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for view_ocr_confirm_result is invalid. Received: " + tag);
        }
        case  LAYOUT_VIEWOCRCROP: {
          if ("layout/view_ocr_crop_0".equals(tag)) {
            return new ViewOcrCropBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for view_ocr_crop is invalid. Received: " + tag);
        }
        case  LAYOUT_VIEWOCRTAKEPICTURE: {
          if ("layout/view_ocr_take_picture_0".equals(tag)) {
            return new ViewOcrTakePictureBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for view_ocr_take_picture is invalid. Received: " + tag);
        }
        // Last case, number 171. Together with the 170 cases before it, this covers every value
        // the lookup table can return.
        case  LAYOUT_WECHATCAMERASCAN: {
          if ("layout/wechat_camera_scan_0".equals(tag)) {
            return new WechatCameraScanBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for wechat_camera_scan is invalid. Received: " + tag);
        }
      }
    }
    // Reached only when the lookup returned 0, that is, when layoutId is not one of the 171
    // layouts put in the table. The null tells the caller this mapper has no binding for that
    // layout.
    return null;
  }

  /**
   * Overload for a layout whose root is several views. It returns null for a null or empty array
   * before any lookup, and only the first view's tag is read. The switch has no cases, so for a
   * layout in this mapper it returns null once the first view is found to carry a tag, and throws
   * RuntimeException if that view has no tag.
   */
  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View[] views, int layoutId) {
    // Checked before views[0] is read, so an empty array cannot raise
    // ArrayIndexOutOfBoundsException.
    if(views == null || views.length == 0) {
      return null;
    }
    // Same translation as in the single-view overload: 0 means the layout is not in this mapper,
    // and that case skips the tag check.
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    if(localizedLayoutId > 0) {
      // Only element 0 is read here, and the tags of any later views are never looked at.
      final Object tag = views[0].getTag();
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
      // No case is listed, so every path past the tag check falls through to the return null
      // below.
      switch(localizedLayoutId) {
      }
    }
    return null;
  }

  /**
   * Reverse lookup from a root-view tag string to the R.layout id. It returns 0 for a null tag and
   * for any string not in InnerLayoutIdLookup, including a layout name without the "_0" suffix.
   * Example: "layout/fragment_login_0" gives R.layout.fragment_login, while
   * "layout/fragment_login" gives 0. Passing a non-zero result to getDataBinder with a view
   * carrying the same tag reaches the case that accepts that string.
   */
  @Override
  public int getLayoutId(String tag) {
    // A null tag would simply miss in the HashMap anyway. Returning here also avoids touching
    // InnerLayoutIdLookup, so its class initialization is not triggered for a null tag.
    if (tag == null) {
      return 0;
    }
    // The first access to InnerLayoutIdLookup.sKeys runs that class's static initializer. The
    // 171-entry map is therefore built on the first non-null call, not when the outer class loads.
    Integer tmpVal = InnerLayoutIdLookup.sKeys.get(tag);
    // The null test must come before unboxing. Unboxing the result for a missing tag directly
    // would throw NullPointerException instead of returning 0.
    return tmpVal == null ? 0 : tmpVal;
  }

  /**
   * Turns a binding-variable id into its name through InnerBrLookup. Ids 0 to 7 map to names, with
   * 0 standing for "_all". Any other id, negative or 8 and above, returns null because
   * SparseArray.get returns null for a missing key. Example: 7 gives "viewModel", 8 gives null.
   */
  @Override
  public String convertBrIdToString(int localId) {
    // As in getLayoutId, the first call here initializes the nested lookup class. A miss is
    // returned as null, without a default value or an exception.
    String tmpVal = InnerBrLookup.sKeys.get(localId);
    return tmpVal;
  }

  /**
   * Returns a new one-element list on every call, holding a new instance of the data binding base
   * adapters library's mapper, which is the dependency the runtime consults besides this mapper.
   * No list is shared between calls, so a caller that changes the returned list does not affect
   * later calls.
   */
  @Override
  public List<DataBinderMapper> collectDependencies() {
    // Capacity 1 matches the single element added.
    ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(1);
    result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
    return result;
  }

  /**
   * The id-to-name table sits in a nested class so that it is built only when convertBrIdToString
   * first reads it. Java runs a nested class's static initializer at its first active use, not
   * when the enclosing class is loaded.
   */
  private static class InnerBrLookup {
    /**
     * Capacity 8 equals the eight contiguous ids, 0 to 7, put below.
     */
    static final SparseArray<String> sKeys = new SparseArray<String>(8);

    static {
      // Id 0 is "_all", and 1 to 7 go to the named variables in code-point order. "Presenter" gets
      // 1, before "adapterAdd", because uppercase 'P' (0x50) sorts before lowercase 'a' (0x61).
      sKeys.put(0, "_all");
      sKeys.put(1, "Presenter");
      sKeys.put(2, "adapterAdd");
      sKeys.put(3, "adapterRemove");
      sKeys.put(4, "authorizeViewModel");
      // The two names differ only in their final digit and have separate ids, 5 and 6. Each id
      // returns exactly one of them, so a lookup never mixes them up.
      sKeys.put(5, "gridLayoutManager1");
      sKeys.put(6, "gridLayoutManager2");
      // 7 is the highest id, so convertBrIdToString returns null for every id above it.
      sKeys.put(7, "viewModel");
    }
  }

  /**
   * Tag-string to resource-id map used only by getLayoutId, kept in a nested class so the map is
   * built on first use. Each key is the same string the matching case in getDataBinder compares
   * against, and each value is the resource id that INTERNAL_LAYOUT_ID_LOOKUP turns into that
   * case's number. A lookup therefore goes tag to resource id to local number to the case that
   * accepts the tag.
   */
  private static class InnerLayoutIdLookup {
    /**
     * With HashMap's default load factor, a requested capacity of 171 is rounded up to 256 buckets
     * with a resize threshold of 192 (0.75 × 256), so the 171 entries fit without rehashing. The
     * number is a sizing hint, not a limit.
     */
    static final HashMap<String, Integer> sKeys = new HashMap<String, Integer>(171);

    static {
      // Entries are listed in the same alphabetical order as the LAYOUT_ constants and the puts in
      // the outer static block, so the three lists line up side by side. HashMap itself keeps no
      // order.
      sKeys.put("layout/activity_ai_chat_message_0", R.layout.activity_ai_chat_message);
      sKeys.put("layout/activity_camera_ocr_0", R.layout.activity_camera_ocr);
      sKeys.put("layout/activity_chat_choice_0", R.layout.activity_chat_choice);
      sKeys.put("layout/activity_chat_detail_0", R.layout.activity_chat_detail);
      sKeys.put("layout/activity_chat_message_0", R.layout.activity_chat_message);
      sKeys.put("layout/activity_chat_report_0", R.layout.activity_chat_report);
      sKeys.put("layout/activity_detection_0", R.layout.activity_detection);
      sKeys.put("layout/activity_group_chat_detail_0", R.layout.activity_group_chat_detail);
      sKeys.put("layout/activity_group_member_0", R.layout.activity_group_member);
      sKeys.put("layout/activity_group_share_file_0", R.layout.activity_group_share_file);
      sKeys.put("layout/activity_hik_monitor_0", R.layout.activity_hik_monitor);
      sKeys.put("layout/activity_image_scanner_0", R.layout.activity_image_scanner);
      sKeys.put("layout/activity_loading_layout_0", R.layout.activity_loading_layout);
      sKeys.put("layout/activity_login_0", R.layout.activity_login);
      // Worked example for getLayoutId: "layout/activity_main_0" returns R.layout.activity_main,
      // which INTERNAL_LAYOUT_ID_LOOKUP turns into 15.
      sKeys.put("layout/activity_main_0", R.layout.activity_main);
      sKeys.put("layout/activity_meeting_0", R.layout.activity_meeting);
      sKeys.put("layout/activity_modify_group_name_0", R.layout.activity_modify_group_name);
      sKeys.put("layout/activity_modify_group_subject_0", R.layout.activity_modify_group_subject);
      sKeys.put("layout/activity_ng_camera_0", R.layout.activity_ng_camera);
      sKeys.put("layout/activity_normal_webview_0", R.layout.activity_normal_webview);
      sKeys.put("layout/activity_person_detail_0", R.layout.activity_person_detail);
      sKeys.put("layout/activity_photo_compress_show_0", R.layout.activity_photo_compress_show);
      sKeys.put("layout/activity_preview_file_0", R.layout.activity_preview_file);
      sKeys.put("layout/activity_receive_shared_0", R.layout.activity_receive_shared);
      sKeys.put("layout/activity_select_contacts_0", R.layout.activity_select_contacts);
      sKeys.put("layout/activity_splash_0", R.layout.activity_splash);
      sKeys.put("layout/activity_test1_0", R.layout.activity_test1);
      sKeys.put("layout/activity_webview_0", R.layout.activity_webview);
      sKeys.put("layout/activity_x5_webview_0", R.layout.activity_x5_webview);
      sKeys.put("layout/app_search_contacts_item_layout_0", R.layout.app_search_contacts_item_layout);
      sKeys.put("layout/app_search_item_title_layout_0", R.layout.app_search_item_title_layout);
      sKeys.put("layout/app_search_module_item_0", R.layout.app_search_module_item);
      sKeys.put("layout/app_search_radio_button_0", R.layout.app_search_radio_button);
      sKeys.put("layout/badge_num_text_0", R.layout.badge_num_text);
      sKeys.put("layout/camera_ui_container_0", R.layout.camera_ui_container);
      sKeys.put("layout/camera_ui_model_0", R.layout.camera_ui_model);
      sKeys.put("layout/component_base_business_card_head_0", R.layout.component_base_business_card_head);
      sKeys.put("layout/component_base_card_head_0", R.layout.component_base_card_head);
      sKeys.put("layout/component_card_empty_area_0", R.layout.component_card_empty_area);
      sKeys.put("layout/component_card_inform_0", R.layout.component_card_inform);
      sKeys.put("layout/component_chat_message_viewpager_0", R.layout.component_chat_message_viewpager);
      sKeys.put("layout/component_dialog_load_0", R.layout.component_dialog_load);
      sKeys.put("layout/component_forget_button_0", R.layout.component_forget_button);
      sKeys.put("layout/component_forget_password_item_edit_text_0", R.layout.component_forget_password_item_edit_text);
      sKeys.put("layout/component_forget_password_item_text_0", R.layout.component_forget_password_item_text);
      sKeys.put("layout/component_form_select_0", R.layout.component_form_select);
      sKeys.put("layout/component_gridview_layout_0", R.layout.component_gridview_layout);
      sKeys.put("layout/component_inform_layout_0", R.layout.component_inform_layout);
      sKeys.put("layout/component_list_card_body_0", R.layout.component_list_card_body);
      sKeys.put("layout/component_list_card_item_0", R.layout.component_list_card_item);
      sKeys.put("layout/component_ng_dialog_click_recording_0", R.layout.component_ng_dialog_click_recording);
      sKeys.put("layout/component_ng_dialog_clock_in_message_0", R.layout.component_ng_dialog_clock_in_message);
      sKeys.put("layout/component_ng_dialog_hold_recording_0", R.layout.component_ng_dialog_hold_recording);
      sKeys.put("layout/component_ng_dialog_list_0", R.layout.component_ng_dialog_list);
      sKeys.put("layout/component_ng_dialog_list_item_0", R.layout.component_ng_dialog_list_item);
      sKeys.put("layout/component_ng_dialog_loading_0", R.layout.component_ng_dialog_loading);
      sKeys.put("layout/component_ng_dialog_normal_0", R.layout.component_ng_dialog_normal);
      sKeys.put("layout/component_ng_dialog_simple_0", R.layout.component_ng_dialog_simple);
      sKeys.put("layout/component_ng_dialog_verification_0", R.layout.component_ng_dialog_verification);
      sKeys.put("layout/component_ng_dialog_warning_message_0", R.layout.component_ng_dialog_warning_message);
      sKeys.put("layout/component_ng_downloading_dialog_0", R.layout.component_ng_downloading_dialog);
      sKeys.put("layout/component_ng_edittext_0", R.layout.component_ng_edittext);
      sKeys.put("layout/component_ng_form_field_view_0", R.layout.component_ng_form_field_view);
      sKeys.put("layout/component_ng_form_two_value_field_view_0", R.layout.component_ng_form_two_value_field_view);
      sKeys.put("layout/component_report_card_body_0", R.layout.component_report_card_body);
      // The lookup is exact string equality, so the key must use the same spelling as the resource
      // name and the tag literal in getDataBinder.
      sKeys.put("layout/componet_card_newest_notice_0", R.layout.componet_card_newest_notice);
      sKeys.put("layout/form_input_view_layout_0", R.layout.form_input_view_layout);
      sKeys.put("layout/fragment_about_0", R.layout.fragment_about);
      sKeys.put("layout/fragment_app_search_0", R.layout.fragment_app_search);
      sKeys.put("layout/fragment_authorize_0", R.layout.fragment_authorize);
      sKeys.put("layout/fragment_bottom_navigation_setting_0", R.layout.fragment_bottom_navigation_setting);
      sKeys.put("layout/fragment_camera_0", R.layout.fragment_camera);
      sKeys.put("layout/fragment_card_change_0", R.layout.fragment_card_change);
      sKeys.put("layout/fragment_change_password_0", R.layout.fragment_change_password);
      sKeys.put("layout/fragment_change_password_without_token_0", R.layout.fragment_change_password_without_token);
      sKeys.put("layout/fragment_chat_choice_0", R.layout.fragment_chat_choice);
      sKeys.put("layout/fragment_common_more_0", R.layout.fragment_common_more);
      sKeys.put("layout/fragment_contact_0", R.layout.fragment_contact);
      sKeys.put("layout/fragment_contact_detail_0", R.layout.fragment_contact_detail);
      sKeys.put("layout/fragment_detection_0", R.layout.fragment_detection);
      sKeys.put("layout/fragment_feedback_0", R.layout.fragment_feedback);
      sKeys.put("layout/fragment_gallery_0", R.layout.fragment_gallery);
      sKeys.put("layout/fragment_home_0", R.layout.fragment_home);
      sKeys.put("layout/fragment_homepage_0", R.layout.fragment_homepage);
      sKeys.put("layout/fragment_login_0", R.layout.fragment_login);
      sKeys.put("layout/fragment_message_0", R.layout.fragment_message);
      sKeys.put("layout/fragment_message_setting_0", R.layout.fragment_message_setting);
      sKeys.put("layout/fragment_mi8_work_0", R.layout.fragment_mi8_work);
      sKeys.put("layout/fragment_native_more_0", R.layout.fragment_native_more);
      sKeys.put("layout/fragment_org_and_proj_check_0", R.layout.fragment_org_and_proj_check);
      sKeys.put("layout/fragment_org_list_0", R.layout.fragment_org_list);
      // Key and value both use the name without an underscore between "org" and "check", matching
      // the put and the case for number 92.
      sKeys.put("layout/fragment_orgcheck_0", R.layout.fragment_orgcheck);
      sKeys.put("layout/fragment_personal_setting_0", R.layout.fragment_personal_setting);
      sKeys.put("layout/fragment_preview_file_0", R.layout.fragment_preview_file);
      sKeys.put("layout/fragment_push_detection_0", R.layout.fragment_push_detection);
      sKeys.put("layout/fragment_retrieve_password_0", R.layout.fragment_retrieve_password);
      sKeys.put("layout/fragment_search_0", R.layout.fragment_search);
      sKeys.put("layout/fragment_security_setting_0", R.layout.fragment_security_setting);
      sKeys.put("layout/fragment_select_contact_0", R.layout.fragment_select_contact);
      sKeys.put("layout/fragment_select_group_chat_0", R.layout.fragment_select_group_chat);
      sKeys.put("layout/fragment_server_setting_0", R.layout.fragment_server_setting);
      sKeys.put("layout/fragment_setting_0", R.layout.fragment_setting);
      sKeys.put("layout/fragment_share_qr_code_0", R.layout.fragment_share_qr_code);
      sKeys.put("layout/fragment_show_qr_code_0", R.layout.fragment_show_qr_code);
      sKeys.put("layout/fragment_switch_accounts_0", R.layout.fragment_switch_accounts);
      sKeys.put("layout/fragment_upload_0", R.layout.fragment_upload);
      sKeys.put("layout/fragment_webview_0", R.layout.fragment_webview);
      sKeys.put("layout/fragment_x5_webview_0", R.layout.fragment_x5_webview);
      sKeys.put("layout/item_accounts_0", R.layout.item_accounts);
      sKeys.put("layout/item_app_center_0", R.layout.item_app_center);
      sKeys.put("layout/item_app_center_title_0", R.layout.item_app_center_title);
      sKeys.put("layout/item_app_full_search_0", R.layout.item_app_full_search);
      sKeys.put("layout/item_app_search_prop_0", R.layout.item_app_search_prop);
      sKeys.put("layout/item_card_move_0", R.layout.item_card_move);
      sKeys.put("layout/item_change_org_0", R.layout.item_change_org);
      sKeys.put("layout/item_change_org_and_proj_0", R.layout.item_change_org_and_proj);
      sKeys.put("layout/item_chat_ai_message_receive_file_0", R.layout.item_chat_ai_message_receive_file);
      sKeys.put("layout/item_chat_message_receive_file_0", R.layout.item_chat_message_receive_file);
      sKeys.put("layout/item_chat_message_receive_image_0", R.layout.item_chat_message_receive_image);
      sKeys.put("layout/item_chat_message_receive_text_0", R.layout.item_chat_message_receive_text);
      sKeys.put("layout/item_chat_message_receive_video_0", R.layout.item_chat_message_receive_video);
      sKeys.put("layout/item_chat_message_receive_voice_0", R.layout.item_chat_message_receive_voice);
      sKeys.put("layout/item_chat_message_send_file_0", R.layout.item_chat_message_send_file);
      sKeys.put("layout/item_chat_message_send_image_0", R.layout.item_chat_message_send_image);
      sKeys.put("layout/item_chat_message_send_text_0", R.layout.item_chat_message_send_text);
      sKeys.put("layout/item_chat_message_send_video_0", R.layout.item_chat_message_send_video);
      sKeys.put("layout/item_chat_message_send_voice_0", R.layout.item_chat_message_send_voice);
      sKeys.put("layout/item_chat_message_time_0", R.layout.item_chat_message_time);
      sKeys.put("layout/item_chat_receive_image_0", R.layout.item_chat_receive_image);
      sKeys.put("layout/item_chat_send_image_0", R.layout.item_chat_send_image);
      sKeys.put("layout/item_common_fav_layout_0", R.layout.item_common_fav_layout);
      sKeys.put("layout/item_contact_0", R.layout.item_contact);
      sKeys.put("layout/item_group_member_contacts_0", R.layout.item_group_member_contacts);
      sKeys.put("layout/item_homepage_card_0", R.layout.item_homepage_card);
      sKeys.put("layout/item_homepage_list_card_0", R.layout.item_homepage_list_card);
      sKeys.put("layout/item_homepage_module_card_0", R.layout.item_homepage_module_card);
      sKeys.put("layout/item_homepage_report_card_0", R.layout.item_homepage_report_card);
      sKeys.put("layout/item_homepage_share_list_card_0", R.layout.item_homepage_share_list_card);
      sKeys.put("layout/item_homepage_webview_card_0", R.layout.item_homepage_webview_card);
      sKeys.put("layout/item_message_list_0", R.layout.item_message_list);
      sKeys.put("layout/item_message_setting_0", R.layout.item_message_setting);
      sKeys.put("layout/item_module_0", R.layout.item_module);
      sKeys.put("layout/item_module_add_or_delete_0", R.layout.item_module_add_or_delete);
      sKeys.put("layout/item_module_badge_0", R.layout.item_module_badge);
      sKeys.put("layout/item_module_list_view_0", R.layout.item_module_list_view);
      sKeys.put("layout/item_module_message_list_0", R.layout.item_module_message_list);
      sKeys.put("layout/item_navigation_move_0", R.layout.item_navigation_move);
      sKeys.put("layout/item_news_list_card_big_image_0", R.layout.item_news_list_card_big_image);
      sKeys.put("layout/item_news_list_card_right_image_0", R.layout.item_news_list_card_right_image);
      sKeys.put("layout/item_person_contact_0", R.layout.item_person_contact);
      sKeys.put("layout/item_photo_compress_image_0", R.layout.item_photo_compress_image);
      sKeys.put("layout/item_receive_share_0", R.layout.item_receive_share);
      sKeys.put("layout/item_select_contacts_group_0", R.layout.item_select_contacts_group);
      sKeys.put("layout/item_select_contacts_person_0", R.layout.item_select_contacts_person);
      sKeys.put("layout/item_select_group_chat_layout_0", R.layout.item_select_group_chat_layout);
      sKeys.put("layout/item_share_file_0", R.layout.item_share_file);
      sKeys.put("layout/item_total_person_0", R.layout.item_total_person);
      sKeys.put("layout/item_upload_pic_0", R.layout.item_upload_pic);
      sKeys.put("layout/item_video_picture_0", R.layout.item_video_picture);
      sKeys.put("layout/layout_number_grid_editor_0", R.layout.layout_number_grid_editor);
      sKeys.put("layout/layout_select_group_user_0", R.layout.layout_select_group_user);
      sKeys.put("layout/ng_tab_layout_item_0", R.layout.ng_tab_layout_item);
      sKeys.put("layout/popwindow_add_chat_group_0", R.layout.popwindow_add_chat_group);
      sKeys.put("layout/popwindow_chat_message_0", R.layout.popwindow_chat_message);
      sKeys.put("layout/popwindow_message_record_0", R.layout.popwindow_message_record);
      sKeys.put("layout/simple_text_item_0", R.layout.simple_text_item);
      sKeys.put("layout/view_common_switch_0", R.layout.view_common_switch);
      sKeys.put("layout/view_ocr_confirm_result_0", R.layout.view_ocr_confirm_result);
      sKeys.put("layout/view_ocr_crop_0", R.layout.view_ocr_crop);
      sKeys.put("layout/view_ocr_take_picture_0", R.layout.view_ocr_take_picture);
      // Last of the 171 entries. After it the map size equals LAYOUT_WECHATCAMERASCAN, the highest
      // local number.
      sKeys.put("layout/wechat_camera_scan_0", R.layout.wechat_camera_scan);
    }
  }
}
