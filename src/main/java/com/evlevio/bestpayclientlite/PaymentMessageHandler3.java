/*
 * Handles result messages for the payment activity. message.what picks the outcome, and for codes
 * 101 to 104 message.obj holds a map whose result string decides the branch. Codes 201, 301 and
 * 401 and codes 2 to 4 never read obj. Each path calls back into the activity to store data, show
 * text, requery cards or log in again. The pay button is re-enabled before any branch, and dialogs
 * 60, 61 and 4 are removed after all of them.
 */
package com.evlevio.bestpayclientlite;

import android.os.Handler;
import android.os.Message;

import com.evlevio.bestpayclientlite.login.CardQueryResult;
import com.midario.Plugin;

import java.util.Map;

final class PaymentMessageHandler3 extends Handler
{
    final PaymentActivityReal activity;

    PaymentMessageHandler3(PaymentActivityReal pActivityReal)
    {
        super();
        // super() with no looper binds the handler to the looper of the thread that creates it, so
        // it must be built on a thread that has one, such as the main thread.
        activity = pActivityReal;
    }

    @Override
    public final void handleMessage(Message message)
    {
        // Done first, so the button is usable again after every message, whether or not its code
        // is known.
        if (activity.payButton != null)
            activity.payButton.setEnabled(true);
        // what alone picks the branch, and obj is read only in the final else.
        int what = message.what;
        // These three codes share one path: handleUserInfoResult with 5, and no message is shown.
        if (what == 201 || what == 301 || what == 401)
        {
            activity.handleUserInfoResult(5);
        } else
        if (what == 2)
        {
            // Codes 2, 3 and 4 show the same text with the suffix (response null),
            // (ClientProtocolException) or (IOException) respectively, and change no other state.
            activity.updateMsgBoard("\u7F51\u7EDC\u5F02\u5E38\uFF0C\u8BF7\u68C0\u67E5\u60A8\u7684\u7F51\u7EDC\u8FDE\u63A5\u6216\u8054\u7CFB\u5BA2\u670D\u5904\u7406(response null)");
        } else
        if (what == 3)
        {
            activity.updateMsgBoard("\u7F51\u7EDC\u5F02\u5E38\uFF0C\u8BF7\u68C0\u67E5\u60A8\u7684\u7F51\u7EDC\u8FDE\u63A5\u6216\u8054\u7CFB\u5BA2\u670D\u5904\u7406(ClientProtocolException)");
        } else
        if (what == 4)
        {
            activity.updateMsgBoard("\u7F51\u7EDC\u5F02\u5E38\uFF0C\u8BF7\u68C0\u67E5\u60A8\u7684\u7F51\u7EDC\u8FDE\u63A5\u6216\u8054\u7CFB\u5BA2\u670D\u5904\u7406(IOException)");
        } else
        {
            // The cast is unchecked; codes outside 101 to 104 land in default and get only the
            // shared cleanup below.
            Map map = (Map)message.obj;
            switch (what)
            {
            // Card query. "1" stores the status and card list, then calls handleUserInfoResult with 1.
            // "2", "3", any other result and a null map pass 2, 3, 4 and 5.
            case 101:
                if (map != null)
                {
                    // A non-null map must carry a non-null result, since equals is called on it;
                    // case 101 reads it once into s1.
                    String s1 = (String)map.get("result");
                    if (s1.equals("1"))
                    {
                        // The success entry must be a CardQueryResult. Its user status and
                        // bindings replace quickPayStatus and cardList before
                        // handleUserInfoResult(1) is called, so that call sees the new values.
                        CardQueryResult cardQueryResult = (CardQueryResult)map.get("success");
                        activity.quickPayStatus = cardQueryResult.getUserStatus();
                        activity.cardList = cardQueryResult.getBindings();
                        activity.handleUserInfoResult(1);
                    } else
                    if (s1.equals("2"))
                    {
                        String s5 = (String)map.get("error");
                        // An error containing "010040" calls reLogin instead of handleUserInfoResult.
                        // The error text is shown in both cases.
                        if (s5.contains("010040"))
                            activity.reLogin();
                        else
                            activity.handleUserInfoResult(2);
                        activity.updateMsgBoard((new StringBuilder("\u7528\u6237\u4FE1\u606F\u83B7\u53D6\u5931\u8D25\uFF0C\u8BF7\u8054\u7CFB\u5BA2\u670D\u5904\u7406(\u670D\u52A1\u5668\u5F02\u5E38:")).append(s5).append(")").toString());
                    } else
                    if (s1.equals("3"))
                    {
                        // In each failure branch, handleUserInfoResult runs before the text is
                        // shown.
                        activity.handleUserInfoResult(3);
                        activity.updateMsgBoard("\u7528\u6237\u4FE1\u606F\u83B7\u53D6\u5931\u8D25\uFF0C\u8BF7\u8054\u7CFB\u5BA2\u670D\u5904\u7406(JSON)");
                    } else
                    {
                        activity.handleUserInfoResult(4);
                        activity.updateMsgBoard("\u7528\u6237\u4FE1\u606F\u83B7\u53D6\u5931\u8D25\uFF0C\u8BF7\u8054\u7CFB\u5BA2\u670D\u5904\u7406(\u672A\u77E5\u5F02\u5E38)");
                    }
                } else
                {
                    // A null map passes 5, the same value that codes 201, 301 and 401 pass, but it
                    // also shows the (null) text.
                    activity.handleUserInfoResult(5);
                    activity.updateMsgBoard("\u7528\u6237\u4FE1\u606F\u83B7\u53D6\u5931\u8D25\uFF0C\u8BF7\u8054\u7CFB\u5BA2\u670D\u5904\u7406(null)");
                }
                break;
            // On "1" the fields take the values of these response keys exactly as paired here.
            // Afterwards onPreApplySuccess runs and the launch happens.
            case 102:
                // Case 102 makes no handleUserInfoResult call on any path, and a failure leaves
                // the activity's fields as they were.
                if (map != null)
                {
                    if (((String)map.get("result")).equals("1"))
                    {
                        // map now names the nested success map, and the outer map is not read
                        // again in this branch.
                        map = (Map)map.get("success");
                        activity.bindStatus = (String)map.get("USERIDENTIFIER");
                        activity.lastSmsCode = (String)map.get("ORDERSEQ");
                        activity.cachedLocation = (String)map.get("ORDERREQTIME");
                        activity.certNumber = (String)map.get("IDENTITYID");
                        activity.orderId2 = (String)map.get("REALNAME");
                        activity.onPreApplySuccess();
                        // Mode 0 opens the plug-in's verify page (register) and mode 1 its bind
                        // page (bindCard). Any other mode launches nothing.
                        if (activity.mode == 0)
                            Plugin.register(activity, activity.requestParams);
                        else
                        if (activity.mode == 1)
                            Plugin.bindCard(activity, activity.requestParams);
                    } else
                    if (((String)map.get("result")).equals("2"))
                    {
                        String s6 = (String)map.get("error");
                        // Unlike case 101, "010040" only adds a call to reLogin. The error
                        // text is shown either way.
                        if (s6.contains("010040"))
                            activity.reLogin();
                        activity.updateMsgBoard((new StringBuilder("\u9884\u7533\u8BF7\u5931\u8D25\uFF0C\u8BF7\u8054\u7CFB\u5BA2\u670D\u5904\u7406(\u670D\u52A1\u5668\u5F02\u5E38:")).append(s6).append(")").toString());
                    } else
                    if (((String)map.get("result")).equals("3"))
                        activity.updateMsgBoard("\u9884\u7533\u8BF7\u5931\u8D25\uFF0C\u8BF7\u8054\u7CFB\u5BA2\u670D\u5904\u7406(JSON)");
                    else
                        activity.updateMsgBoard("\u9884\u7533\u8BF7\u5931\u8D25\uFF0C\u8BF7\u8054\u7CFB\u5BA2\u670D\u5904\u7406(\u672A\u77E5\u5F02\u5E38)");
                } else
                {
                    // A null map shows a separate (null) text and nothing else changes.
                    activity.updateMsgBoard("\u9884\u7533\u8BF7\u63A5\u53E3\u8C03\u7528\u5931\u8D25\uFF0C\u8BF7\u8054\u7CFB\u5BA2\u670D\u5904\u7406(null)");
                }
                break;
            // Case 103 is the only case that reads errorCode, and it does so only for result "2".
            case 103:
                if (map != null)
                {
                    String s2 = (String)map.get("result");
                    if (s2.equals("1"))
                    {
                        // Success resets pendingCount and shows dialog 130; it neither shows text
                        // nor requeries the cards.
                        activity.pendingCount = 0;
                        activity.showDialog(130);
                    } else
                    if (s2.equals("2"))
                    {
                        // errorCode must be non-null here. 200022 shows dialog 67 and 200023 shows
                        // dialog 68, and either one skips reLogin, the text, the radio change and
                        // the requery.
                        String s4 = (String)map.get("errorCode");
                        if (s4.equals("200022"))
                            activity.showDialog(67);
                        else
                        if (s4.equals("200023"))
                            activity.showDialog(68);
                        else
                        {
                            // Other server errors call reLogin on "010040" and otherwise
                            // requery the card list. Then the error is shown and the bank card
                            // radio is selected.
                            String s7 = (String)map.get("error");
                            if (s7.contains("010040"))
                                activity.reLogin();
                            else
                                activity.queryCardList();
                            activity.updateMsgBoard((new StringBuilder("\u652F\u4ED8\u5931\u8D25\uFF0C\u8BF7\u8054\u7CFB\u5BA2\u670D\u5904\u7406(\u670D\u52A1\u5668\u5F02\u5E38:")).append(s7).append(")").toString());
                            // Selected last, after the requery or reLogin and the text.
                            activity.bankCardRadio.setChecked(true);
                        }
                    } else
                    if (s2.equals("3"))
                    {
                        // Result "3", any other result and a null map each show their text, select
                        // the bank card radio and requery the cards, with the text shown first.
                        activity.updateMsgBoard("\u652F\u4ED8\u5931\u8D25\uFF0C\u8BF7\u8054\u7CFB\u5BA2\u670D\u5904\u7406(JSON)");
                        activity.bankCardRadio.setChecked(true);
                        activity.queryCardList();
                    } else
                    {
                        activity.updateMsgBoard("\u652F\u4ED8\u5931\u8D25\uFF0C\u8BF7\u8054\u7CFB\u5BA2\u670D\u5904\u7406(\u672A\u77E5\u5F02\u5E38)");
                        activity.bankCardRadio.setChecked(true);
                        activity.queryCardList();
                    }
                } else
                {
                    activity.updateMsgBoard("\u652F\u4ED8\u5931\u8D25\uFF0C\u8BF7\u8054\u7CFB\u5BA2\u670D\u5904\u7406(null)");
                    activity.bankCardRadio.setChecked(true);
                    activity.queryCardList();
                }
                break;
            // A successful unbind shows its message, selects the bank card radio and requeries the
            // cards. A failure only shows a message, plus reLogin on "010040".
            case 104:
                if (map != null)
                {
                    String s3 = (String)map.get("result");
                    if (s3.equals("1"))
                    {
                        activity.updateMsgBoard("\u89E3\u7ED1\u5361\u6210\u529F");
                        activity.bankCardRadio.setChecked(true);
                        activity.queryCardList();
                    } else
                    if (s3.equals("2"))
                    {
                        // error must be non-null for contains; the text shows it inside the
                        // brackets.
                        String s8 = (String)map.get("error");
                        if (s8.contains("010040"))
                            activity.reLogin();
                        activity.updateMsgBoard((new StringBuilder("\u89E3\u7ED1\u5361\u5931\u8D25\uFF0C\u8BF7\u8054\u7CFB\u5BA2\u670D\u5904\u7406(\u670D\u52A1\u5668\u5F02\u5E38:")).append(s8).append(")").toString());
                    } else
                    if (s3.equals("3"))
                        activity.updateMsgBoard("\u89E3\u7ED1\u5361\u5931\u8D25\uFF0C\u8BF7\u8054\u7CFB\u5BA2\u670D\u5904\u7406(JSON)");
                    else
                        activity.updateMsgBoard("\u89E3\u7ED1\u5361\u5931\u8D25\uFF0C\u8BF7\u8054\u7CFB\u5BA2\u670D\u5904\u7406(\u672A\u77E5\u5F02\u5E38)");
                } else
                {
                    // A null map only shows the (null) text; unlike a null map in case 103, the
                    // cards are not requeried.
                    activity.updateMsgBoard("\u89E3\u7ED1\u5361\u5931\u8D25\uFF0C\u8BF7\u8054\u7CFB\u5BA2\u670D\u5904\u7406(null)");
                }
                break;
            default:
                break;
            }
        }
        // Runs for every message, whether or not these dialogs were shown. removeDialog also
        // discards the saved instance, so the next showDialog with the same id creates it again.
        activity.removeDialog(60);
        activity.removeDialog(61);
        activity.removeDialog(4);
    }
}
