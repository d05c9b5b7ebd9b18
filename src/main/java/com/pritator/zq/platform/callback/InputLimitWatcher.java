/*
 * Caps the UTF-8 byte size of an EditText's text while the user types. onTextChanged reads the
 * field given to the constructor, and when its encoded text is larger than maxBytes it replaces
 * the content with the result of truncate and puts the caret back inside the shorter text.
 * afterTextChanged removes focus from the field and shows a toast when the text is still over the
 * cap. The size checks read the stored EditText rather than their callback arguments, so the
 * watcher has to be added to that same field.
 */
package com.pritator.zq.platform.callback;

import android.content.Context;
import android.text.Editable;
import android.text.Selection;
import android.text.TextWatcher;
import android.util.Log;
import android.widget.EditText;
import android.widget.Toast;

import java.io.UnsupportedEncodingException;

/*实现TextWatcher监听接口，限制输入框内容的字节数*/
public class InputLimitWatcher implements TextWatcher {
    /**
     * Set to the pre-change text on every beforeTextChanged call and only written to the log.
     */
    private CharSequence previousText = "";
    private Context context;
    /**
     * Byte cap checked in onTextChanged and afterTextChanged and passed on to truncate.
     */
    private int maxBytes;
    private EditText editText;
    String logTag = "测试：";

    /**
     * Leaves editText and context null and maxBytes at 0, and onTextChanged reads editText, so a
     * watcher that does work needs the three-argument constructor.
     */
    public InputLimitWatcher() {
    }

    /**
     * number becomes the byte cap, and editText is the field whose text both size checks read.
     */
    public InputLimitWatcher(Context context, int number, EditText editText) {
        this.context = context;
        this.maxBytes = number;
        this.editText = editText;

    }

    /**
     * 按给定的字节长度（UTF-8）截取字符串。
     */
    public static String truncate(String aInputText, int maxBytes) {
        String result = aInputText;
        try {

            // The whole string is measured first, so null input and input that already fits come
            // back as the same object without the per-char scan.
            if (aInputText != null && aInputText.getBytes("utf-8").length > maxBytes) {
                // Running UTF-8 size of chars[0..i]; for example "ab" followed by one CJK char
                // with maxBytes 4 counts 1, 2, then 5, so the loop stops at i = 2 and returns
                // "ab".
                int counter = 0;
                char[] chars = aInputText.toCharArray();
                for (int i = 0, len = chars.length; i < len; i++) {
                    char ch = chars[i];
                    if (ch >= 0x0 && ch <= 0x7f) {
                        counter++;/*单字节字符+1*/
                    } else if (ch >= 0x80 && ch <= 0x7ff) {
                        counter += 2;/*双字节字符+2*/
                    } else {
                        counter += 3;/*其余字符按三字节计算*/
                    }
                    // The test runs after the current char is added, so a multi-byte char that
                    // would only partly fit is left out entirely.
                    if (counter > maxBytes) {
                        // Only chars before i are kept, so the char that crossed the limit is
                        // dropped whole, together with the high surrogate that precedes it.
                        result = String.valueOf(chars, 0,
                                i > 0 && Character.isHighSurrogate(chars[i - 1]) ? i - 1 : i);
                        break;
                    }
                }
            }
        } catch (UnsupportedEncodingException e) {
        }
        return result;
    }

    @Override
    //在输入框内容变化之后执行，可以进行输入限制。
    public void afterTextChanged(Editable editable) {
        Log.i(logTag, "输入文字后的状态" + editable);
        /*超过限制后禁止继续输入并提示*/
        try {

            // Removing focus in both touch and key modes stops further typing; nothing in this
            // class makes the field focusable again.
            if (editText.getText().toString().getBytes().length > maxBytes) {
                editText.setFocusableInTouchMode(false);
                editText.setFocusable(false);
                Toast toast = Toast.makeText(context, "你输入的字数已经超过了限制！", Toast.LENGTH_LONG);
                toast.show();
            }
        } catch (Exception e) {


        }
    }


    @Override
    //在输入框内容变化之前执行，记录当前内容
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        Log.i(logTag, "输入文本之前的状态" + previousText);
        previousText = s;
    }
    @Override
    //内容变化过程中执行，超出限制时截断内容
    public void onTextChanged(CharSequence s, int start, int before, int count) {

        // Reads the live Editable of the field instead of s, so the check and the truncation act
        // on its current full content.
        Editable text = editText.getText();
        if (text.toString().getBytes().length > maxBytes) {

            // The caret end is saved before setText, which replaces the content and resets the
            // selection.
            int newSelection = Selection.getSelectionEnd(text);
            String newText = truncate(text.toString(), maxBytes);
            //这一步执行完了之后自动执行afterTextChanged（）方法。
            editText.setText(newText);
            text = editText.getText();
            // The saved caret is clamped to the new length; a caret at 10 in text cut to 6 chars
            // goes to 6.
            Selection.setSelection(text, newSelection > text.length() ? text.length() :
                    newSelection);

        }

    }
}
