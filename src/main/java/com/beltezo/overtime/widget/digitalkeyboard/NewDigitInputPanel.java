/*
 * A numeric keypad view that builds either one amount or an addition/subtraction expression from
 * button presses and reports everything through a DigitPanelListener. Three click listeners route
 * digit, action (dot, delete, OK) and operator presses to protected handlers, which all edit the
 * shared token list and string fields. getCostResult evaluates the tokens, formatAmount renders
 * two decimals, and showExpression and setNumberResult push text to the listener. The clearPending
 * and resetPending flags defer a full clear until the next key press. OK reads the value, posts
 * onSubmit through the handler, and then wipes the state.
 */
package com.beltezo.overtime.widget.digitalkeyboard;

import android.content.Context;
import android.os.Message;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;

import java.math.BigDecimal;
import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import com.beltezo.overtime.R;
import unnamed.ResourceUtils;
import unnamed.ScrollTicker;
import unnamed.WeakMessageHandler;

public class NewDigitInputPanel extends RelativeLayout implements ScrollTicker {

    /**
     * Callbacks carry all output. onResultChanged gets two-decimal text such as "12.50", "-" or
     * "0". onExpressionChanged gets the joined tokens or a coloured warning. onOperatorModeChanged
     * reports the expression view opening or closing. onSubmit gets getValue's result.
     */
    public interface DigitPanelListener {
        void onSubmit(String submitValue);
        void onExpressionChanged(CharSequence value);
        void onOperatorModeChanged(boolean isOperated);
        void onResultChanged(String result);
    }

    /**
     * US symbols keep the decimal separator a '.', so formatted results can be parsed again by
     * Double.valueOf. The pattern has no grouping, so 1234.5 becomes "1234.50". This formatter is
     * static and shared by every panel.
     */
    private static DecimalFormat amountFormat = new DecimalFormat("0.00", DecimalFormatSymbols.getInstance(Locale.US));
    private Context context;
    private View panelView;
    private DigitPanelListener listener;

    private View expandRightView;//展开向右移动视图

    /**
     * OK and equal are toggled as a pair. add and subtract hide OK and show equal, while equal,
     * clearAll and setValue with isMax do the reverse.
     */
    protected Button okButton;
    protected Button equalButton;

    protected Button deleteButton;

    /*
     * number 的监听器
     */
    private DigitClickListener digitListener = new DigitClickListener();
    /*
     * 点击小数点、删除、确定按钮的监听器
     */
    private ActionClickListener actionListener = new ActionClickListener();
    /*
     * 操作符的监听器
     */
    private OperatorClickListener operatorListener = new OperatorClickListener();

    /*
     * 存储费用相关内容
     */
    private List<String> tokens = new ArrayList<String>();
    /**
     * While true, the next digit replaces displayValue instead of being appended to it.
     */
    protected boolean firstPressed = true;

    /**
     * The operand typed after an operator, such as "3." in "12+3.". It drives the leading-zero and
     * two-decimals rules in appendDigit and the dot rule in appendDecimalPoint.
     */
    protected String currentOperand = "";
    protected boolean dotPressed;
    /**
     * The single value as typed, for example "12.5" or a lone "-". Zero-like results may leave it
     * empty.
     */
    protected String displayValue = "";
    /**
     * Holds "+" or "-" once an operator is chosen. While it is empty, digits edit displayValue
     * directly.
     */
    protected String pendingOperator = "";
    /**
     * Set from outside. The next digit, dot or setValue call clears the whole panel first, while
     * an operator press just drops the flag.
     */
    protected boolean clearPending = false;

    private WeakMessageHandler handler = new WeakMessageHandler(this);

    /**
     * 最大数的设置
     */
    private BigDecimal maxAmount;
    /**
     * True when the last digit token pushed the expression's absolute value to maxAmount or
     * beyond. That token is still in tokens, and deleteLast removes it before a dot or an operator
     * is applied.
     */
    private boolean limitReached = false;

    private boolean expanded = false;
    /**
     * Set by setValue for automatic values. The next digit or dot starts from a cleared panel,
     * while delete, OK and operators cancel it.
     */
    private boolean resetPending = false;

    /**
     * With attachToRoot true the layout's views become children of this panel, so lookups on
     * panelView find the keys.
     */
    public NewDigitInputPanel(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        LayoutInflater layoutInflater = (LayoutInflater) context.getSystemService(
            Context.LAYOUT_INFLATER_SERVICE
        );
        panelView = layoutInflater.inflate(R.layout.widget_view_currency_rate_input_panel,
            this, true
        );
        initViews();
    }

    public void setDigitPanelListener(DigitPanelListener listener) {
        this.listener = listener;
    }

    /**
     * Digits share digitListener, dot, delete and OK share actionListener, and add, subtract and
     * equal share operatorListener.
     */
    private void initViews() {
        expandRightView = panelView.findViewById(R.id.expand_right);

        Button one = (Button) panelView.findViewById(R.id.one);
        one.setOnClickListener(digitListener);

        Button two = (Button) panelView.findViewById(R.id.two);
        two.setOnClickListener(digitListener);

        Button three = (Button) panelView.findViewById(R.id.three);
        three.setOnClickListener(digitListener);

        Button four = (Button) panelView.findViewById(R.id.four);
        four.setOnClickListener(digitListener);

        Button five = (Button) panelView.findViewById(R.id.five);
        five.setOnClickListener(digitListener);

        Button six = (Button) panelView.findViewById(R.id.six);
        six.setOnClickListener(digitListener);

        Button seven = (Button) panelView.findViewById(R.id.seven);
        seven.setOnClickListener(digitListener);

        Button eight = (Button) panelView.findViewById(R.id.eight);
        eight.setOnClickListener(digitListener);

        Button nine = (Button) panelView.findViewById(R.id.nine);
        nine.setOnClickListener(digitListener);

        Button zero = (Button) panelView.findViewById(R.id.zero);
        zero.setOnClickListener(digitListener);

        Button dot = (Button) panelView.findViewById(R.id.dot);
        dot.setOnClickListener(actionListener);

        deleteButton = (Button) panelView.findViewById(R.id.delete);
        deleteButton.setOnClickListener(actionListener);
        // Returning true consumes the long press, so a long press clears everything without also
        // deleting one character.
        deleteButton.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                clearAll();
                return true;
            }
        });

        okButton = (Button) panelView.findViewById(R.id.ok);
        okButton.setOnClickListener(actionListener);

        Button add = (Button) panelView.findViewById(R.id.add);
        add.setOnClickListener(operatorListener);

        Button subtract = (Button) panelView.findViewById(R.id.subtract);
        subtract.setOnClickListener(operatorListener);

        equalButton = (Button) panelView.findViewById(R.id.equal);
        equalButton.setOnClickListener(operatorListener);
    }

    /**
     * Loads a value from outside. isMax forces a plain single-token value and hides equal.
     * Otherwise an open expression is shown again, or the view collapses. The value passes through
     * formatDisplay first, so "12.50" is stored as "12.5".
     */
    public void setValue(String value, boolean isMax, boolean isAuto) {
        resetIfCleared();
        displayValue = formatDisplay(value);

        if (isMax) {
            currentOperand = "";
            pendingOperator = "";
            dotPressed = false;

            setExpanded(false);

            okButton.setVisibility(View.VISIBLE);
            equalButton.setVisibility(View.GONE);

            tokens.clear();
            tokens.add(displayValue);
        } else if (tokens.size() > 1) {
            showExpression();
        } else {
            setExpanded(false);
        }

        // Seeds one token when the panel had none, since onAdd and onSubtract need a non-empty
        // token list to use the value as a first operand.
        if (!"".equals(displayValue) && tokens.isEmpty()) {
            tokens.clear();
            tokens.add(displayValue);
        }

        // An automatic value with no expression gets replaced, not extended, by the next digit.
        if (tokens.size() <= 1 && isAuto) {
            resetPending = true;
        }
    }

    public void setFirstPressed(boolean isFirstPressed) {
        this.firstPressed = isFirstPressed;
    }

    public void setClearDigitInput(boolean clearPending) {
        this.clearPending = clearPending;
    }

    /**
     * Handles a digit press. Without an operator the digit edits displayValue and the token list
     * is rebuilt as that one value; with an operator it goes to appendDigit as part of the second
     * operand.
     */
    protected void onDigitClick(View view) {
        resetIfCleared();
        if (resetPending) {
            clearAll();
            resetPending = false;
        }

        // 选择符号后dotPressed设置false
        if (!"".equals(pendingOperator) && "".equals(currentOperand)) {
            dotPressed = false;
        }

        String displayVal = displayValue;
        // A shown "0" or "0.00" counts as empty, so pressing 5 gives "5" and not "05".
        if ("0".equalsIgnoreCase(displayVal) || "0.00".equalsIgnoreCase(displayVal)) {
            displayVal = "";
        }

        String digit = ((Button) view).getText().toString();
        if (firstPressed) {
            displayValue = digit;
            displayVal = digit;
        } else if ("".equals(pendingOperator)) {
            int len = displayVal.length();
            // Length caps: without a dot at most 9 characters, or 10 when a '-' is present so the
            // sign doesn't count; with a dot at most two decimals. For "12.3" the slice ".3" has
            // length 2, so "12.34" is allowed, but ".34" has length 3 and the next digit is
            // refused.
            if (!displayVal.contains(".") && displayVal.contains("-") && len < 10
                    || !displayVal.contains(".") && len < 9
                    || displayVal.contains(".")
                    && displayVal.substring(
                    displayVal.indexOf('.'), displayVal.length()
            ).length() < 3) {
                displayValue = displayVal + digit;
                displayVal = displayValue;
            } else {
                // The refused digit is dropped. displayVal is reset to displayValue so the parse
                // below never sees the "" made from a zero display.
                displayVal = displayValue;
            }
        }

        if ("".equals(pendingOperator)) {
            tokens.clear();
            tokens.add(displayValue);
            setNumberResult(formatAmount(Double.valueOf(displayVal)));
        } else {
            appendDigit(digit);
        }

        setFirstPressed(false);
    }

    /**
     * Delete keeps firstPressed unchanged, unlike dot and OK. After OK the state is wiped without
     * any listener callback, so the last shown result stays until something else updates it.
     */
    protected void onActionClick(View view) {
        boolean isDelete = false;
        boolean operatorReset = false;

        int actionId = view.getId();
        if (actionId == R.id.dot) {
            if (resetPending) {
                clearAll();
                resetPending = false;
            }

            appendDecimalPoint();
        } else if (actionId == R.id.delete) {
            resetPending = false;
            isDelete = true;
            deleteLast();
        } else if (actionId == R.id.ok) {
            resetPending = false;
            submit();
            operatorReset = true;
        }

        if (!isDelete) {
            setFirstPressed(false);
        }

        if (operatorReset) {
            resetState();
        }
    }

    /**
     * Adds a decimal point. In expression mode the dot belongs to currentOperand: "12+" becomes
     * "12+0." with tokens "0" and ".", and a second dot is ignored. In single mode "-" becomes
     * "-0.", a first press or empty value becomes "0.", and "12" becomes "12.". There tokens
     * stores the formatted "12.00" while displayValue keeps "12.". The early returns skip setting
     * dotPressed.
     */
    protected void appendDecimalPoint() {
        resetIfCleared();
        if (!"".equals(pendingOperator)) {
            dotPressed = false;
        }
        // Removes the over-limit digit before the dot is placed.
        if (limitReached) {
            deleteLast();
        }

        if (expanded) {
            if ("".equals(currentOperand)) {
                currentOperand = "0.";

                tokens.add("0");
                tokens.add(".");
            } else if (!currentOperand.contains(".")) {
                currentOperand = currentOperand + ".";
                tokens.add(".");
            } else {
                return;
            }
            showExpression();
        } else {
            String displayVal = displayValue;
            if (dotPressed) {
                return;
            }

            // firstPressed lets a fresh "0." start even when the old value already has a dot.
            if (!displayVal.contains(".") || firstPressed) {
                if ("-".equals(displayVal)) {
                    displayValue = "-0.";
                } else if (firstPressed || TextUtils.isEmpty(displayValue)) {
                    displayValue = "0.";
                } else {
                    displayValue = displayVal + ".";
                }

                String formatValue = formatAmount(Double.valueOf(displayValue));
                setNumberResult(formatValue);
                tokens.clear();
                tokens.add(formatValue);
            } else {
                return;
            }
        }

        dotPressed = true;
    }

    /**
     * With a single token, the last typed character is taken off the shown value. "123" becomes
     * "12", "12.5" becomes "12." (the dot stays, so dotPressed stays true), "12." becomes "12",
     * and "5" or "-5" become "0". In an expression, the last token is dropped and the expression
     * collapses once only the first operand is left. Any parse failure clears the whole panel.
     */
    protected void deleteLast() {
        if (!"".equals(displayValue)) {
            try {
                if (tokens.size() > 1) {
                    if (limitReached) {
                        limitReached = false;
                    }
                    // In expression mode each token is one digit, a dot or an operator, so one
                    // removal undoes one key press. currentOperand is then rebuilt from the tokens
                    // after the last operator.
                    tokens.remove(tokens.size() - 1);
                    currentOperand = getSecondNum();
                    String result = getCostResult();

                    // When only the first operand is left, the display shows it trimmed: tokens
                    // "12","+" lose "+", the result "12.00" becomes displayValue "12".
                    if (tokens.size() == 1) {
                        setExpanded(false);
                        pendingOperator = "";
                        displayValue = formatDisplay(result);
                    } else {
                        showExpression();
                    }
                    setNumberResult(result);
                } else {
                    String str;
                    pendingOperator = "";
                    setExpanded(false);
                    String last = displayValue;
                    int len = last.length();

                    if (len > 1) {
                        len--;
                        str = last.substring(0, len);
                    } else {
                        str = "0";
                    }

                    if ("-".equals(str)) {
                        str = "0";
                    }

                    if (!str.contains(".")) {
                        dotPressed = false;
                    }
                    displayValue = str;
                    setNumberResult(formatAmount(Double.valueOf(displayValue)));
                    tokens.clear();
                    tokens.add(displayValue);
                }
            } catch (Exception e) {
                clearAll();
            }
        }
    }

    /**
     * Normalises a lone "-" or "." to "0" and reports it before returning. Otherwise displayValue
     * is returned as is, which can be "" right after a clear.
     */
    public String getValue() {
        if ("-".equals(displayValue) || ".".equals(displayValue)) {
            displayValue = "0";
            setNumberResult(displayValue);
        }
        return displayValue;
    }

    protected void submit() {
        // Without a listener the value is never read, so getValue's normalisation is skipped.
        if (listener != null) {
            // read now: OK resets the display before the posted submit runs
            final String value = getValue();
            handler.post(new Runnable() {
                @Override
                public void run() {
                    listener.onSubmit(value);
                }
            });
        }
    }

    /**
     * Same field reset as clearAll, but without listener callbacks, button swaps or collapsing the
     * expression view.
     */
    private void resetState() {
        dotPressed = false;
        firstPressed = true;
        currentOperand = "";
        displayValue = "";
        pendingOperator = "";

        tokens.clear();

        limitReached = false;
    }

    /**
     * A pending external clear is dropped without clearing, so the operator continues from the
     * current value.
     */
    protected void onOperatorClick(View view) {
        resetPending = false;
        if (clearPending) {
            clearPending = false;
        }
        if (limitReached) {
            deleteLast();
        }

        int operatorId = view.getId();
        if (operatorId == R.id.add) {
            onAdd();
        } else if (operatorId == R.id.subtract) {
            onSubtract();
        } else if (operatorId == R.id.equal) {
            onEqual();
        }

        setFirstPressed(false);
    }

    /**
     * Plus needs a value. On a lone "-" it cancels the sign and shows "0.00"; on an empty panel it
     * does nothing.
     */
    protected void onAdd() {
        if (tokens.size() > 0 && !TextUtils.isEmpty(displayValue)) {
            appendAdd();
        } else if ("-".equals(displayValue)) {
            setNumberResult("0.00");
            displayValue = "";
        }
    }

    /**
     * Two operators in a row replace each other: "12-" followed by plus gives "12+", never "12-+".
     */
    private void appendAdd() {
        if (tokens.size() > 0) {
            currentOperand = "";
            int len = tokens.size();
            if ("-".equals(tokens.get(len - 1)) || "+".equals(tokens.get(len - 1))) {
                tokens.set(len - 1, "+");
            } else {
                tokens.add("+");
            }

            showExpression();
            pendingOperator = "+";

            okButton.setVisibility(View.GONE);
            equalButton.setVisibility(View.VISIBLE);
        }
    }

    /**
     * With no value, minus starts a negative number by showing "-". The token list stays as it was
     * until a digit is pressed.
     */
    protected void onSubtract() {
        if (tokens.size() > 0 && !TextUtils.isEmpty(displayValue)) {
            appendSubtract();
        } else {
            setNumberResult("-");
            displayValue = "-";
        }
    }

    private void appendSubtract() {
        if (tokens.size() > 0) {
            currentOperand = "";
            int len = tokens.size();
            if ("-".equals(tokens.get(len - 1)) || "+".equals(tokens.get(len - 1))) {
                tokens.set(len - 1, "-");
            } else {
                tokens.add("-");
            }

            showExpression();
            pendingOperator = "-";

            okButton.setVisibility(View.GONE);
            equalButton.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Collapses the expression to its result as one token. Tokens "1","2","+","3" sum to "15.00",
     * which formatDisplay trims to "15". dotPressed follows the result, so "15.5" blocks another
     * dot.
     */
    protected void onEqual() {
        okButton.setVisibility(View.VISIBLE);
        equalButton.setVisibility(View.GONE);

        pendingOperator = "";
        setExpanded(false);

        String value = formatDisplay(getCostResult());
        displayValue = TextUtils.isEmpty(value) ? "0" : value;
        dotPressed = displayValue.contains(".");
        tokens.clear();
        tokens.add(displayValue);
    }

    /**
     * Full reset with listener updates: the result shows "0.00" and the expression view closes.
     * clearPending and resetPending are left to the callers.
     */
    public void clearAll() {
        setNumberResult("0.00");
        dotPressed = false;
        firstPressed = true;
        currentOperand = "";
        displayValue = "";
        pendingOperator = "";

        okButton.setVisibility(View.VISIBLE);
        equalButton.setVisibility(View.GONE);

        setExpanded(false);

        tokens.clear();

        limitReached = false;
    }

    /*
     * 添加键值[0-9]
     */
    private void appendDigit(String digit) {
        try {
            boolean isReplace = false;
            if ("0".equals(currentOperand)) {
                if ("0".equals(digit)) {
                    return;
                } else {
                    isReplace = true;
                    currentOperand = digit;
                }
            } else if (!currentOperand.contains(".")
                    || currentOperand.length() <= 3
                    || currentOperand.charAt(currentOperand.length() - 3) != '.') {
                currentOperand = currentOperand + digit;
            } else {
                return;
            }

            if (limitReached) {
                showMessage(context.getString(R.string.widget_004));
            } else {
                if (isReplace) {
                    tokens.set(tokens.size() - 1, digit);
                } else {
                    tokens.add(digit);
                }
                String value = getCostResult();
                // maxAmount is filled on first use with the cap 999999999.99.
                if (maxAmount == null) {
                    maxAmount = new BigDecimal("999999999.99");
                }
                // Math.abs applies the cap to negative totals too. Reaching the cap keeps the
                // token but leaves the shown result and expression unchanged.
                boolean isLimit = BigDecimal.valueOf(
                        Math.abs(Double.valueOf(value))
                ).compareTo(maxAmount) >= 0;

                if (isLimit) {
                    limitReached = true;
                } else {
                    setNumberResult(getCostResult());
                    showExpression();
                }
            }
        } catch (Exception e) {
            tokens.remove(tokens.size() - 1);
            setNumberResult(getCostResult());
            showExpression();
        }
    }

    /**
     * Colours the whole message and sends it as expression text. Nothing is shown without a
     * listener.
     */
    private void showMessage(String message) {
        if (listener != null) {
            SpannableString coloredMessage = new SpannableString(message);
            coloredMessage.setSpan(
                    new ForegroundColorSpan(
                            ResourceUtils.getColor(R.color.t_F69917)),
                    0, message.length(),
                    Spannable.SPAN_INCLUSIVE_INCLUSIVE
            );
            listener.onExpressionChanged(coloredMessage);
        }
    }

    /**
     * Messages are ignored here; submit only posts a Runnable through the handler.
     */
    @Override
    public void handleMessage(Message message) {
    }

    public void setRightViewVisibility(int visibility) {
        expandRightView.setVisibility(visibility);
    }

    /*
     * 重置表达式和当前折叠状态
     */
    protected void resetIfCleared() {
        // The flag is consumed before clearing, so one external request clears the panel exactly
        // once.
        if (clearPending) {
            clearPending = false;
            clearAll();
        }
    }

    /*
     * 设置表达键盘折叠与展开
     */
    private void setExpanded(boolean isExpanded) {
        // Both the flag and the callback depend on a listener. Without one, expanded stays false
        // and appendDecimalPoint always takes its single-value path.
        if (isExpanded) {
            if (listener != null) {
                listener.onOperatorModeChanged(true);
                this.expanded = true;
            }
        } else {
            if (listener != null) {
                listener.onOperatorModeChanged(false);
                this.expanded = false;
            }
        }
    }

    /*
     * 显示费用表达内容
     */
    private void showExpression() {
        // Tokens are joined without separators, e.g. "1","2","+","0","." becomes "12+0.". A single
        // token shows nothing here.
        if (tokens.size() > 1) {
            setExpanded(true);
            int len = tokens.size();

            StringBuilder builder = new StringBuilder();
            for (int i = 0; i < len; i += 1) {
                builder.append(tokens.get(i));
            }

            if (listener != null) {
                listener.onExpressionChanged(builder.toString());
            }
        }
    }

    /*
     * 去掉数值末尾多余的零
     */
    private String formatDisplay(String value) {
        // Trims trailing zeros: "12.50" becomes "12.5" and "12.00" becomes "12". "0", "0.0" and
        // "0.00" become "" when at most one token exists and stay as they are otherwise. Values
        // without a dot pass through unchanged, and any exception, including a null value, yields
        // "".
        try {
            if (value.contains(".")) {
                int len = value.length();
                if ("0.00".equals(value) || "0.0".equals(value) || "0".equals(value)) {
                    value = tokens.size() <= 1 ? "" : value;
                } else if (value.charAt(len - 1) == '0' && value.charAt(len - 2) == '0') {
                    len -= 3;
                    value = value.substring(0, len);
                } else if (value.charAt(len - 1) == '0') {
                    len -= 1;
                    value = value.substring(0, len);
                }
            }
        } catch (Exception e) {
            value = "";
        }
        return value;
    }

    /*
     * 获取第二操作数
     */
    private String getSecondNum() {
        // Concatenates tokens from the end back to the nearest operator: "1","+","3","." gives
        // "3.". A trailing operator means no second operand has been typed, so "" is returned.
        String secNum = "";
        int len = tokens.size();
        for (int i = len - 1; i >= 0; i -= 1) {
            String subItem = tokens.get(i);
            if (i == len - 1 && ("-".equals(subItem) || "+".equals(subItem))) {
                secNum = "";
                break;
            } else if ("-".equals(subItem) || "+".equals(subItem)) {
                break;
            }
            secNum = subItem + secNum;
        }
        return secNum;
    }

    /*
     *  计算费用值
     */
    private String getCostResult() {
        // Walks the tokens right to left, gathering characters into subStr and applying the
        // operator to its left when one is reached. For "1","2","+","3","-","4": "4" is
        // subtracted, then "3" is added for -1, and the leading "12" is added at index 0, giving
        // "11.00". A trailing operator is skipped, and a first token such as "-5" parses as
        // negative.
        int len = tokens.size();
        double sum = 0;
        String subStr = "";

        for (int i = len - 1; i >= 0; i -= 1) {
            String subItem = tokens.get(i);

            if (i == len - 1) {
                if ("+".equals(subItem)) {
                    continue;
                } else if ("-".equals(subItem)) {
                    continue;
                }
            }
            if ("+".equals(subItem) && !TextUtils.isEmpty(subStr)) {
                sum += Double.valueOf(subStr);
                subStr = "";
            } else if ("-".equals(subItem) && !TextUtils.isEmpty(subStr)) {
                sum -= Double.valueOf(subStr);
                subStr = "";
            } else {
                subStr = subItem + subStr;
            }

            if (i == 0) {
                if (!"-".equals(subItem) && !TextUtils.isEmpty(subStr)) {
                    sum += Double.valueOf(subStr);
                }
            }
        }
        return formatAmount(sum);
    }

    /*
     * 费用值差生保留两位小数
     */
    private String formatAmount(double value) {
        // Always two decimals: 0 becomes "0.00" and 7.5 becomes "7.50".
        return amountFormat.format(value);
    }

    /*
     * 设置显示的结果值
     */
    private void setNumberResult(String result) {
        if (listener != null) {
            listener.onResultChanged(result);
        }
    }

    /**
     * Inner listener classes only forward to the protected handlers, which subclasses can
     * override.
     */
    class DigitClickListener implements View.OnClickListener {
        @Override
        public void onClick(View v) {
            onDigitClick(v);
        }
    }

    class ActionClickListener implements View.OnClickListener {
        @Override
        public void onClick(View v) {
            onActionClick(v);
        }
    }

    class OperatorClickListener implements View.OnClickListener {
        @Override
        public void onClick(View v) {
            onOperatorClick(v);
        }
    }
}
