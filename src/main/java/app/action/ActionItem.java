/*
 * Turns the semicolon-separated "name" string of a JSON object into ActionItem records, each
 * pairing the a_2 value for one entry with the quoted arguments found inside its parentheses.
 * applyTid then takes one parsed item and, when its arguments have the form tid, key, value,
 * stores the key and value in ParamStore.
 */
package app.action;

import android.content.Context;
import android.text.TextUtils;

import com.alipay.sdk.protocol.a_2;

import java.util.ArrayList;

import app.device.DeviceInfo;
import app.store.ParamStore;

import org.json.JSONObject;

public final class ActionItem {
    public a_2 type;           // 动作类型
    public String[] args;   // 动作参数

    public ActionItem(a_2 _type) {
        this.type = _type;
    }

    /**
     * 解析动作信息
     *
     * @param jsonObject 包含动作名称的对象
     * @return 动作列表
     */
    public static ArrayList parseActions(JSONObject jsonObject) {
        // Returns an empty list, never null, for a null object or for a missing or empty name.
        ArrayList actions = new ArrayList();
        if (jsonObject == null) {
            return actions;
        }

        String actionStr = jsonObject.optString("name", "");
        String[] arrStr = null;
        if (!TextUtils.isEmpty(actionStr)) {
            arrStr = actionStr.split(";");
        }
        if (arrStr == null) {
            return actions;
        }

        for (int index = 0; index < arrStr.length; index++) {
            a_2 action = a_2.a(arrStr[index]);
            if (action == a_2.None)
                continue;
            // 添加该动作
            String name = arrStr[index];
            ActionItem ai = new ActionItem(action);

            // 解析动作参数
            String[] args = null;
            ArrayList argList = new ArrayList();
            int startIndex = name.indexOf('(');
            int enIndex = name.lastIndexOf(')');
            // Without a '(' followed by a later ')', args stays null rather than becoming an empty
            // array.
            if (startIndex != -1 && enIndex != -1 && enIndex > startIndex) {
                String subStr = name.substring(startIndex + 1, enIndex);
                // Splitting on quote-comma-quote with limit -1 keeps empty arguments: for
                // foo('tid', 'k','v') the inner text gives 'tid, k and v', which the quote removal
                // below turns into tid, k and v, while empty parentheses give one empty argument.
                String[] argTempArr = subStr.split("' *, *'", -1);
                for (int i = 0; i < argTempArr.length; ++i) {
                    argList.add(argTempArr[i].trim().replaceAll("'", "").replaceAll("\"", ""));
                }
                args = (String[]) argList.toArray(new String[0]);
            }
            ai.args = args;
            actions.add(ai);
        }
        return actions;
    }

    /**
     * Does nothing unless there are exactly three arguments, the first is tid, and both key and
     * value are non-empty.
     */
    public static void applyTid(ActionItem vo) {
        String[] args = vo.args;
        if (args == null || args.length != 3)
            return;

        if (!TextUtils.equals("tid", args[0]))
            return;

        ParamStore ps = ParamStore.getInstance((Context) DeviceInfo.getInstance().context);
        if (TextUtils.isEmpty(args[1]) || TextUtils.isEmpty(args[2])) {
            return;
        }
        ps.put(args[1], args[2]);
    }
}
