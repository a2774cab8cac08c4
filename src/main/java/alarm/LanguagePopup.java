package alarm;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.ixnelor.android.gzdsq.R;
import com.ixnelor.android.gzdsq.SetActivity;
import com.ixnelor.android.gzdsq.rili.MyLanguageModel;

import app.common.AlphaTouchListener;

//语言选择popup//
public abstract class LanguagePopup extends PopupWindow {
    public abstract void onLanguageChosen();

    public LanguagePopup(final SetActivity activity) {
        LayoutInflater inflater = (LayoutInflater) activity
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);

        MyLanguageModel myLanguage = MyLanguageModel.getLocalLanguage();
        View view = inflater.inflate(
                myLanguage == MyLanguageModel.AR ? R.layout.menu_language_ar :
                        myLanguage == MyLanguageModel.BN ? R.layout.menu_language_bn :
                                myLanguage == MyLanguageModel.DE ? R.layout.menu_language_de :
                                        myLanguage == MyLanguageModel.EN ? R.layout.menu_language_en :
                                                myLanguage == MyLanguageModel.ES ? R.layout.menu_language_es :
                                                        myLanguage == MyLanguageModel.FR ? R.layout.menu_language_fr :
                                                                myLanguage == MyLanguageModel.HI ? R.layout.menu_language_hi :
                                                                        myLanguage == MyLanguageModel.IN ? R.layout.menu_language_in :
                                                                                myLanguage == MyLanguageModel.IT ? R.layout.menu_language_it :
                                                                                        myLanguage == MyLanguageModel.JA ? R.layout.menu_language_ja :
                                                                                                myLanguage == MyLanguageModel.JV ? R.layout.menu_language_jv :
                                                                                                        myLanguage == MyLanguageModel.KO ? R.layout.menu_language_ko :
                                                                                                                myLanguage == MyLanguageModel.MS ? R.layout.menu_language_ms :
                                                                                                                        myLanguage == MyLanguageModel.PT ? R.layout.menu_language_pt :
                                                                                                                                myLanguage == MyLanguageModel.RU ? R.layout.menu_language_ru :
                                                                                                                                        myLanguage == MyLanguageModel.TH ? R.layout.menu_language_th :
                                                                                                                                                myLanguage == MyLanguageModel.VI ? R.layout.menu_language_vi :
                                                                                                                                                        (myLanguage == MyLanguageModel.CNGIR ||
                                                                                                                                                                myLanguage == MyLanguageModel.CNGIR1 ||
                                                                                                                                                                myLanguage == MyLanguageModel.CNBOY ||
                                                                                                                                                                myLanguage == MyLanguageModel.CNYY ||
                                                                                                                                                                myLanguage == MyLanguageModel.CNYY1 ||
                                                                                                                                                                myLanguage == MyLanguageModel.CNSC ||
                                                                                                                                                                myLanguage == MyLanguageModel.CNTW ||
                                                                                                                                                                myLanguage == MyLanguageModel.CNTS) ? R.layout.menu_language :
                                                                                                                                                                R.layout.menu_language_en, null);
        setContentView(view);

        activity.getResources().getDisplayMetrics();
        setWidth(ViewGroup.LayoutParams.WRAP_CONTENT);
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        setFocusable(true);
        setOutsideTouchable(true);
        update();

        ColorDrawable dw = new ColorDrawable(0);
        // 点击外部关闭
        setBackgroundDrawable(dw);
        View enbutton = view.findViewById(R.id.cngirlbutton);
        enbutton.setOnClickListener(new ChooseCngirlListener(LanguagePopup.this));
        enbutton.setOnTouchListener(new AlphaTouchListener(enbutton));
        ((TextView) view.findViewById(R.id.cngirlbutton1)).setText(MyLanguageModel.CNGIR.mLocalLGName);
        enbutton = view.findViewById(R.id.cngirl1button);
        enbutton.setOnClickListener(new ChooseCngirl1Listener(LanguagePopup.this));
        enbutton.setOnTouchListener(new AlphaTouchListener(enbutton));
        ((TextView) view.findViewById(R.id.cngirl1button1)).setText(MyLanguageModel.CNGIR1.mLocalLGName);
        enbutton = view.findViewById(R.id.cnyy1button);
        enbutton.setOnClickListener(new ChooseCnyy1Listener(LanguagePopup.this));
        enbutton.setOnTouchListener(new AlphaTouchListener(enbutton));
        ((TextView) view.findViewById(R.id.cnyy1button1)).setText(MyLanguageModel.CNYY1.mLocalLGName);
        enbutton = view.findViewById(R.id.cntwbutton);
        enbutton.setOnClickListener(new ChooseCntwListener(LanguagePopup.this));
        enbutton.setOnTouchListener(new AlphaTouchListener(enbutton));
        ((TextView) view.findViewById(R.id.cntwbutton1)).setText(MyLanguageModel.CNTW.mLocalLGName);
        enbutton = view.findViewById(R.id.cntsbutton);
        enbutton.setOnClickListener(new ChooseCntsListener(LanguagePopup.this));
        enbutton.setOnTouchListener(new AlphaTouchListener(enbutton));
        ((TextView) view.findViewById(R.id.cntsbutton1)).setText(MyLanguageModel.CNTS.mLocalLGName);
        enbutton = view.findViewById(R.id.cnboybutton);
        enbutton.setOnClickListener(new ChooseCnboyListener(LanguagePopup.this));
        enbutton.setOnTouchListener(new AlphaTouchListener(enbutton));
        ((TextView) view.findViewById(R.id.cnboybutton1)).setText(MyLanguageModel.CNBOY.mLocalLGName);
        enbutton = view.findViewById(R.id.cnyybutton);
        enbutton.setOnClickListener(new ChooseCnyyListener(LanguagePopup.this));
        enbutton.setOnTouchListener(new AlphaTouchListener(enbutton));
        ((TextView) view.findViewById(R.id.cnyybutton1)).setText(MyLanguageModel.CNYY.mLocalLGName);
        enbutton = view.findViewById(R.id.cnscbutton);
        enbutton.setOnClickListener(new ChooseCnscListener(LanguagePopup.this));
        enbutton.setOnTouchListener(new AlphaTouchListener(enbutton));
        ((TextView) view.findViewById(R.id.cnscbutton1)).setText(MyLanguageModel.CNSC.mLocalLGName);
        enbutton = view.findViewById(R.id.malaibutton);
        enbutton.setOnClickListener(new ChooseMalayListener(LanguagePopup.this));
        enbutton.setOnTouchListener(new AlphaTouchListener(enbutton));
        ((TextView) view.findViewById(R.id.malaibutton1)).setText(MyLanguageModel.MS.mLocalLGName);
        enbutton = view.findViewById(R.id.ynbutton);
        enbutton.setOnClickListener(new ChooseVietnameseListener(LanguagePopup.this));
        enbutton.setOnTouchListener(new AlphaTouchListener(enbutton));
        ((TextView) view.findViewById(R.id.ynbutton1)).setText(MyLanguageModel.VI.mLocalLGName);
        enbutton = view.findViewById(R.id.yinnibutton);
        enbutton.setOnClickListener(new ChooseIndonesianListener(LanguagePopup.this));
        enbutton.setOnTouchListener(new AlphaTouchListener(enbutton));
        ((TextView) view.findViewById(R.id.yinnibutton1)).setText(MyLanguageModel.IN.mLocalLGName);
        enbutton = view.findViewById(R.id.yindibutton);
        enbutton.setOnClickListener(new ChooseHindiListener(LanguagePopup.this));
        enbutton.setOnTouchListener(new AlphaTouchListener(enbutton));
        ((TextView) view.findViewById(R.id.yindibutton1)).setText(MyLanguageModel.HI.mLocalLGName);
        enbutton = view.findViewById(R.id.taiyubutton);
        enbutton.setOnClickListener(new ChooseThaiListener(LanguagePopup.this));
        enbutton.setOnTouchListener(new AlphaTouchListener(enbutton));
        ((TextView) view.findViewById(R.id.taiyubutton1)).setText(MyLanguageModel.TH.mLocalLGName);
        enbutton = view.findViewById(R.id.jpbutton);
        enbutton.setOnClickListener(new ChooseJapaneseListener(LanguagePopup.this));
        enbutton.setOnTouchListener(new AlphaTouchListener(enbutton));
        ((TextView) view.findViewById(R.id.jpbutton1)).setText(MyLanguageModel.JA.mLocalLGName);
        enbutton = view.findViewById(R.id.hgbutton);
        enbutton.setOnClickListener(new ChooseKoreanListener(LanguagePopup.this));
        enbutton.setOnTouchListener(new AlphaTouchListener(enbutton));
        ((TextView) view.findViewById(R.id.hgbutton1)).setText(MyLanguageModel.KO.mLocalLGName);
        enbutton = view.findViewById(R.id.deyubutton);
        enbutton.setOnClickListener(new ChooseGermanListener(LanguagePopup.this));
        enbutton.setOnTouchListener(new AlphaTouchListener(enbutton));
        ((TextView) view.findViewById(R.id.deyubutton1)).setText(MyLanguageModel.DE.mLocalLGName);
        enbutton = view.findViewById(R.id.fayubutton);
        enbutton.setOnClickListener(new ChooseFrenchListener(LanguagePopup.this));
        enbutton.setOnTouchListener(new AlphaTouchListener(enbutton));
        ((TextView) view.findViewById(R.id.fayubutton1)).setText(MyLanguageModel.FR.mLocalLGName);
        enbutton = view.findViewById(R.id.alaboyubutton);
        enbutton.setOnClickListener(new ChooseArabicListener(LanguagePopup.this));
        enbutton.setOnTouchListener(new AlphaTouchListener(enbutton));
        ((TextView) view.findViewById(R.id.alaboyubutton1)).setText(MyLanguageModel.AR.mLocalLGName);
        enbutton = view.findViewById(R.id.zhuawabutton);
        enbutton.setOnClickListener(new ChooseJavaneseListener(LanguagePopup.this));
        enbutton.setOnTouchListener(new AlphaTouchListener(enbutton));
        ((TextView) view.findViewById(R.id.zhuawabutton1)).setText(MyLanguageModel.JV.mLocalLGName);
        enbutton = view.findViewById(R.id.xibanyabutton);
        enbutton.setOnClickListener(new ChooseSpanishListener(LanguagePopup.this));
        enbutton.setOnTouchListener(new AlphaTouchListener(enbutton));
        ((TextView) view.findViewById(R.id.xibanyabutton1)).setText(MyLanguageModel.ES.mLocalLGName);
        enbutton = view.findViewById(R.id.ptybutton);
        enbutton.setOnClickListener(new ChoosePortugueseListener(LanguagePopup.this));
        enbutton.setOnTouchListener(new AlphaTouchListener(enbutton));
        ((TextView) view.findViewById(R.id.ptybutton1)).setText(MyLanguageModel.PT.mLocalLGName);
        enbutton = view.findViewById(R.id.eyubutton);
        enbutton.setOnClickListener(new ChooseRussianListener(LanguagePopup.this));
        enbutton.setOnTouchListener(new AlphaTouchListener(enbutton));
        ((TextView) view.findViewById(R.id.eyubutton1)).setText(MyLanguageModel.RU.mLocalLGName);
        enbutton = view.findViewById(R.id.mejialabutton);
        enbutton.setOnClickListener(new ChooseBengaliListener(LanguagePopup.this));
        enbutton.setOnTouchListener(new AlphaTouchListener(enbutton));
        ((TextView) view.findViewById(R.id.mejialabutton1)).setText(MyLanguageModel.BN.mLocalLGName);
        enbutton = view.findViewById(R.id.enbutton);
        enbutton.setOnClickListener(new ChooseEnglishListener(LanguagePopup.this));
        enbutton.setOnTouchListener(new AlphaTouchListener(enbutton));
        ((TextView) view.findViewById(R.id.enbutton1)).setText(MyLanguageModel.EN.mLocalLGName);
        enbutton = view.findViewById(R.id.ydlbutton);
        enbutton.setOnClickListener(new ChooseItalianListener(LanguagePopup.this));
        enbutton.setOnTouchListener(new AlphaTouchListener(enbutton));
        ((TextView) view.findViewById(R.id.ydlbutton1)).setText(MyLanguageModel.IT.mLocalLGName);
        if (AlarmRegistry.language == MyLanguageModel.EN) {
            ((TextView) view.findViewById(R.id.enbutton0)).setTextColor(Color.RED);
            ((TextView) view.findViewById(R.id.enbutton1)).setTextColor(Color.RED);
        } else if (AlarmRegistry.language == MyLanguageModel.BN) {
            ((TextView) view.findViewById(R.id.mejialabutton0)).setTextColor(Color.RED);
            ((TextView) view.findViewById(R.id.mejialabutton1)).setTextColor(Color.RED);
        } else if (AlarmRegistry.language == MyLanguageModel.RU) {
            ((TextView) view.findViewById(R.id.eyubutton0)).setTextColor(Color.RED);
            ((TextView) view.findViewById(R.id.eyubutton1)).setTextColor(Color.RED);
        } else if (AlarmRegistry.language == MyLanguageModel.PT) {
            ((TextView) view.findViewById(R.id.ptybutton0)).setTextColor(Color.RED);
            ((TextView) view.findViewById(R.id.ptybutton1)).setTextColor(Color.RED);
        } else if (AlarmRegistry.language == MyLanguageModel.ES) {
            ((TextView) view.findViewById(R.id.xibanyabutton0)).setTextColor(Color.RED);
            ((TextView) view.findViewById(R.id.xibanyabutton1)).setTextColor(Color.RED);
        } else if (AlarmRegistry.language == MyLanguageModel.JV) {
            ((TextView) view.findViewById(R.id.zhuawabutton0)).setTextColor(Color.RED);
            ((TextView) view.findViewById(R.id.zhuawabutton1)).setTextColor(Color.RED);
        } else if (AlarmRegistry.language == MyLanguageModel.AR) {
            ((TextView) view.findViewById(R.id.alaboyubutton0)).setTextColor(Color.RED);
            ((TextView) view.findViewById(R.id.alaboyubutton1)).setTextColor(Color.RED);
        } else if (AlarmRegistry.language == MyLanguageModel.FR) {
            ((TextView) view.findViewById(R.id.fayubutton0)).setTextColor(Color.RED);
            ((TextView) view.findViewById(R.id.fayubutton1)).setTextColor(Color.RED);
        } else if (AlarmRegistry.language == MyLanguageModel.DE) {
            ((TextView) view.findViewById(R.id.deyubutton0)).setTextColor(Color.RED);
            ((TextView) view.findViewById(R.id.deyubutton1)).setTextColor(Color.RED);
        } else if (AlarmRegistry.language == MyLanguageModel.KO) {
            ((TextView) view.findViewById(R.id.hgbutton0)).setTextColor(Color.RED);
            ((TextView) view.findViewById(R.id.hgbutton1)).setTextColor(Color.RED);
        } else if (AlarmRegistry.language == MyLanguageModel.JA) {
            ((TextView) view.findViewById(R.id.jpbutton0)).setTextColor(Color.RED);
            ((TextView) view.findViewById(R.id.jpbutton1)).setTextColor(Color.RED);
        } else if (AlarmRegistry.language == MyLanguageModel.TH) {
            ((TextView) view.findViewById(R.id.taiyubutton0)).setTextColor(Color.RED);
            ((TextView) view.findViewById(R.id.taiyubutton1)).setTextColor(Color.RED);
        } else if (AlarmRegistry.language == MyLanguageModel.HI) {
            ((TextView) view.findViewById(R.id.yindibutton0)).setTextColor(Color.RED);
            ((TextView) view.findViewById(R.id.yindibutton1)).setTextColor(Color.RED);
        } else if (AlarmRegistry.language == MyLanguageModel.IN) {
            ((TextView) view.findViewById(R.id.yinnibutton0)).setTextColor(Color.RED);
            ((TextView) view.findViewById(R.id.yinnibutton1)).setTextColor(Color.RED);
        } else if (AlarmRegistry.language == MyLanguageModel.VI) {
            ((TextView) view.findViewById(R.id.ynbutton0)).setTextColor(Color.RED);
            ((TextView) view.findViewById(R.id.ynbutton1)).setTextColor(Color.RED);
        } else if (AlarmRegistry.language == MyLanguageModel.MS) {
            ((TextView) view.findViewById(R.id.malaibutton0)).setTextColor(Color.RED);
            ((TextView) view.findViewById(R.id.malaibutton1)).setTextColor(Color.RED);
        } else if (AlarmRegistry.language == MyLanguageModel.CNYY) {
            ((TextView) view.findViewById(R.id.cnyybutton0)).setTextColor(Color.RED);
            ((TextView) view.findViewById(R.id.cnyybutton1)).setTextColor(Color.RED);
        } else if (AlarmRegistry.language == MyLanguageModel.CNSC) {
            ((TextView) view.findViewById(R.id.cnscbutton0)).setTextColor(Color.RED);
            ((TextView) view.findViewById(R.id.cnscbutton1)).setTextColor(Color.RED);
        } else if (AlarmRegistry.language == MyLanguageModel.CNGIR) {
            ((TextView) view.findViewById(R.id.cngirlbutton0)).setTextColor(Color.RED);
            ((TextView) view.findViewById(R.id.cngirlbutton1)).setTextColor(Color.RED);
        } else if (AlarmRegistry.language == MyLanguageModel.CNBOY) {
            ((TextView) view.findViewById(R.id.cnboybutton0)).setTextColor(Color.RED);
            ((TextView) view.findViewById(R.id.cnboybutton1)).setTextColor(Color.RED);
        } else if (AlarmRegistry.language == MyLanguageModel.CNYY1) {
            ((TextView) view.findViewById(R.id.cnyy1button0)).setTextColor(Color.RED);
            ((TextView) view.findViewById(R.id.cnyy1button1)).setTextColor(Color.RED);
        } else if (AlarmRegistry.language == MyLanguageModel.CNGIR1) {
            ((TextView) view.findViewById(R.id.cngirl1button0)).setTextColor(Color.RED);
            ((TextView) view.findViewById(R.id.cngirl1button1)).setTextColor(Color.RED);
        } else if (AlarmRegistry.language == MyLanguageModel.CNTW) {
            ((TextView) view.findViewById(R.id.cntwbutton0)).setTextColor(Color.RED);
            ((TextView) view.findViewById(R.id.cntwbutton1)).setTextColor(Color.RED);
        } else if (AlarmRegistry.language == MyLanguageModel.CNTS) {
            ((TextView) view.findViewById(R.id.cntsbutton0)).setTextColor(Color.RED);
            ((TextView) view.findViewById(R.id.cntsbutton1)).setTextColor(Color.RED);
        } else if (AlarmRegistry.language == MyLanguageModel.IT) {
            ((TextView) view.findViewById(R.id.ydlbutton0)).setTextColor(Color.RED);
            ((TextView) view.findViewById(R.id.ydlbutton1)).setTextColor(Color.RED);
        }

    }
}
