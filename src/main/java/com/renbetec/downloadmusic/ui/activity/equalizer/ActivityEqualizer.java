/*
 * Runs a five-band equalizer screen with bass and virtualizer knobs. It keeps three things in
 * step: the views, the stored preferences and presets, and MusicPlayerService, which gets each
 * change as a started-service intent with an action string. init sets things up in a fixed order:
 * bind the views, install and restore the knob listeners, load the presets from EqualizerDao, then
 * attach the spinner and slider listeners. The customPreset field is the shared working preset: a
 * spinner selection replaces it, releasing a slider edits it, and onPause and onDestroy write it
 * back when it is the custom entry. The save dialog builds a separate preset from the current
 * slider positions and inserts or updates it by name.
 */
package com.renbetec.downloadmusic.ui.activity.equalizer;

import android.animation.ObjectAnimator;
import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.drawable.ClipDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.LayerDrawable;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.DecelerateInterpolator;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bitvale.switcher.SwitcherX;
import com.renbetec.downloadmusic.R;
import com.renbetec.downloadmusic.adapter.PresetNameAdapter;
import com.renbetec.downloadmusic.adapter.SpinnerAdapter;
import com.renbetec.downloadmusic.base.BaseActivity;
import com.renbetec.downloadmusic.database.EqualizerDao;
import com.renbetec.downloadmusic.database.OfflineSqliteHelper;
import com.renbetec.downloadmusic.model.CustomPreset;
import com.renbetec.downloadmusic.service.MusicPlayerService;
import com.renbetec.downloadmusic.utils.AdsUtils;
import com.renbetec.downloadmusic.utils.PreferenceUtils;
import com.renbetec.downloadmusic.utils.ToastUtils;
import com.renbetec.downloadmusic.widget.VerticalSeekBar;
import com.renbetec.downloadmusic.widget.bassview.Croller;

import java.util.ArrayList;

public class ActivityEqualizer extends BaseActivity {

    @BindView(R.id.tv_slider1)
    public TextView tv_slider1;
    @BindView(R.id.tv_slider2)
    public TextView tv_slider2;
    @BindView(R.id.tv_slider3)
    public TextView tv_slider3;
    @BindView(R.id.tv_slider4)
    public TextView tv_slider4;
    @BindView(R.id.tv_slider5)
    public TextView tv_slider5;
    @BindView(R.id.slider1)
    public VerticalSeekBar slider1;
    @BindView(R.id.slider2)
    public VerticalSeekBar slider2;
    @BindView(R.id.slider3)
    public VerticalSeekBar slider3;
    @BindView(R.id.slider4)
    public VerticalSeekBar slider4;
    @BindView(R.id.slider5)
    public VerticalSeekBar slider5;
    @BindView(R.id.style1)
    public ImageView style1;
    @BindView(R.id.style2)
    public ImageView style2;
    @BindView(R.id.btnBack)
    public ImageButton btnBack;
    @BindView(R.id.sw_equalizer)
    public SwitcherX sw_equalizer;
    @BindView(R.id.sw_bass_booster)
    public SwitcherX swBassBoster;
    @BindView(R.id.bass_slider)
    public Croller bassSlider;
    @BindView(R.id.virtual_slider)
    public Croller virtualSlider;
    @BindView(R.id.tooltip_equalizer)
    public ConstraintLayout tooltip_equalizer;
    @BindView(R.id.btnKnow)
    public TextView btnKnow;
    @BindView(R.id.transparent)
    public View transparent;
    /**
     * Kept as fields so onDestroy can dismiss whichever dialog is still showing; each call to
     * savePreset or showAddPresetDialog replaces the previous instance.
     */
    public Dialog dialog_save, dialogEdittext;
    @BindView(R.id.img_save_preset)
    public ImageView img_save_preset;
    @BindView(R.id.spiner)
    public Spinner spiner;

    public PreferenceUtils preferenceUtils;
    public OfflineSqliteHelper sqliteHelper;
    public EqualizerDao equalizerDao;

    /**
     * lstSpinner holds the names shown in the spinner and lstCustomPreset holds the presets behind
     * them. onItemSelected reads a preset by spinner position, so entry i of one must match entry
     * i of the other; getAllCustomPreset rebuilds the names from the presets to keep them aligned.
     */
    public SpinnerAdapter spinnerAdapter;
    public ArrayList<String> lstSpinner;
    public ArrayList<CustomPreset> lstCustomPreset;
    /**
     * Working preset shared by the spinner listener, the slider release handlers,
     * sendStrengthEqualizer and updateCustomPreset.
     */
    public CustomPreset customPreset;
    /**
     * Last knob values seen by the bass and virtualizer listeners, so a callback that repeats the
     * same value does nothing. Because they start at 0, a first callback reporting 0 is ignored as
     * well.
     */
    public int lastBass = 0;
    public int lastVirtuarl = 0;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_equalizer);
        init();
    }

    public void init() {
        // The extra defaults to false, so the interstitial is requested only when the caller asks
        // for it; both ad callbacks are left empty.
        boolean showAds = getIntent().getBooleanExtra("show_ads", false);
        if (showAds) {
            AdsUtils.getSharedInstance().showInterstitialAd(new AdsUtils.AdCloseListener() {
                @Override
                public void onAdClose() {
                }

                @Override
                public void onAdFailed() {
                }
            });
        }

        // Binding must come before any use of the annotated views below, since until then those
        // fields are null.
        ButterKnife.bind(this);

        // preferenceUtils has to be set before the setup methods below, which all read stored
        // state from it.
        preferenceUtils = PreferenceUtils.getInstance(this);

        setLightStatusBar(slider1, this);

        // The knob listeners are installed before initBassBosster restores the knobs from
        // preferences. If a restore reaches a listener, the value equals the stored one, so no
        // intent is sent.
        setBassSlider();

        setVirtualSlider();

        initBassBosster();

        customPreset = new CustomPreset();
        sqliteHelper = new OfflineSqliteHelper(this);
        equalizerDao = new EqualizerDao(sqliteHelper);

        // Both lists must be loaded before setSpinnerClick, which indexes lstCustomPreset with the
        // stored spinner position.
        lstSpinner = equalizerDao.getAllNamePreset();
        lstCustomPreset = equalizerDao.getAllPreset();

        setSpinnerClick();

        setSwitchControl();

        checkTooltipEqualizer();

        // Zero thumb offset and zero padding remove the default insets around each vertical
        // slider's track.
        slider1.setThumbOffset(0);

        slider2.setThumbOffset(0);

        slider3.setThumbOffset(0);

        slider4.setThumbOffset(0);

        slider5.setThumbOffset(0);

        slider1.setPadding(0, 0, 0, 0);

        slider2.setPadding(0, 0, 0, 0);

        slider3.setPadding(0, 0, 0, 0);

        slider4.setPadding(0, 0, 0, 0);

        slider5.setPadding(0, 0, 0, 0);

        btnBack.setOnClickListener(v -> super.onBackPressed());
    }

    @Override
    public void onDestroy() {
        // The custom preset is written back first. Any dialog still showing is then dismissed, so
        // its window does not outlive the destroyed activity.
        updateCustomPreset();
        if (dialog_save != null && dialog_save.isShowing()) {
            dialog_save.dismiss();
        }
        if (dialogEdittext != null && dialogEdittext.isShowing()) {
            dialogEdittext.dismiss();
        }
        super.onDestroy();
    }

    @Override
    public void onPause() {
        // Saving here as well as in onDestroy stores slider edits every time the screen leaves the
        // foreground, even if onDestroy never runs.
        updateCustomPreset();
        super.onPause();
    }

    public void checkTooltipEqualizer() {
        // The tooltip appears until the user taps its button once. While it shows, the equalizer
        // switch is hidden behind a transparent overlay; the tap sets the preference flag so later
        // visits skip straight to the else branch.
        if (!PreferenceUtils.getInstance(this).getBoolean("PREP_TOOLTIP_EQ")) {
            sw_equalizer.setVisibility(View.GONE);
            transparent.setVisibility(View.VISIBLE);
            tooltip_equalizer.setVisibility(View.VISIBLE);
            btnKnow.setOnClickListener(v -> {
                PreferenceUtils.getInstance(this).putBoolean("PREP_TOOLTIP_EQ", true);
                tooltip_equalizer.setVisibility(View.GONE);
                sw_equalizer.setVisibility(View.VISIBLE);
                transparent.setVisibility(View.GONE);
            });
        } else {
            tooltip_equalizer.setVisibility(View.GONE);
            sw_equalizer.setVisibility(View.VISIBLE);
            transparent.setVisibility(View.GONE);
        }
    }

    public void saveCustomPreset() {
        // Builds a fresh preset from the five slider positions converted to band levels, so the
        // shared customPreset is left untouched; a slider at 2200 is stored as 700.
        CustomPreset newCustomPreset = new CustomPreset();
        newCustomPreset.setSlider1(convertProgress(slider1.getProgress()));
        newCustomPreset.setSlider2(convertProgress(slider2.getProgress()));
        newCustomPreset.setSlider3(convertProgress(slider3.getProgress()));
        newCustomPreset.setSlider4(convertProgress(slider4.getProgress()));
        newCustomPreset.setSlider5(convertProgress(slider5.getProgress()));

        savePreset(newCustomPreset);

    }

    public final void savePreset(CustomPreset customPreset) {
        // Each call builds a new dialog and assigns it to dialog_save.
        dialog_save = new Dialog(this);
        dialog_save.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog_save.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        dialog_save.setContentView(R.layout.dialog_save_preset);
        Window window1 = dialog_save.getWindow();
        WindowManager.LayoutParams wlp1 = window1.getAttributes();
        wlp1.gravity = Gravity.CENTER;
        // Clearing the blur flag keeps the window behind the dialog unblurred.
        wlp1.flags &= ~WindowManager.LayoutParams.FLAG_BLUR_BEHIND;
        window1.setAttributes(wlp1);
        dialog_save.getWindow().setLayout(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.WRAP_CONTENT);

        RecyclerView presetRecycler = dialog_save.findViewById(R.id.presetRecycler);
        // lstPresetName is the editable list shown in the dialog and grows when a name is added.
        // lstCheck is a separate copy of the stored names, used only to tell an update from an
        // insert, so names typed in this dialog are never in it.
        ArrayList<String> lstPresetName = equalizerDao.getCustomPreset();
        ArrayList<String> lstCheck = equalizerDao.getAllNamePreset();
        ArrayList<String> lstAll = equalizerDao.getAllNamePreset();
        TextView txt_no_data = dialog_save.findViewById(R.id.txt_no_data);

        // Default target name: the first stored name, replaced by the first custom name when one
        // exists.
        String[] presetName = {lstAll.get(0)};
        if (lstAll != null && lstPresetName.size() > 0)
            presetName[0] = lstPresetName.get(0);

        // One-element arrays let the lambdas below change these values, since captured locals must
        // be effectively final.
        int[] id = {0};

        TextView txt_save_btn = dialog_save.findViewById(R.id.txt_save_btn);

        ImageView img_close_save = dialog_save.findViewById(R.id.img_close_save);
        img_close_save.setOnClickListener(v -> dialog_save.dismiss());


        // Row selection records the trimmed name and its index in lstPresetName. It labels the
        // button "update" when the name already exists in storage and "save" otherwise.
        PresetNameAdapter adapter = new PresetNameAdapter(this, equalizerDao, lstPresetName, name -> {
            presetName[0] = name.trim();
            id[0] = lstPresetName.indexOf(presetName[0]);
            if (lstCheck.contains(name.trim())) {
                txt_save_btn.setText(getString(R.string.txt_update_preset));
            } else {
                txt_save_btn.setText(getString(R.string.txt_save));
            }
        }, position -> {
            // Reloads the spinner, then selects and stores the given position clamped to the last
            // entry; with 8 entries, position 9 selects 7.
            getAllCustomPreset();
            if (position < spiner.getCount() - 1) {
                spiner.setSelection(position);
                preferenceUtils.setSpinnerPos(position);
            } else {
                spiner.setSelection(spiner.getCount() - 1);
                preferenceUtils.setSpinnerPos(spiner.getCount() - 1);
            }

        });


        RecyclerView.LayoutManager layoutManager = new LinearLayoutManager(this);

        // The empty-state text shows only while the dialog has no custom names.
        if (lstPresetName.size() > 0) {
            txt_no_data.setVisibility(View.GONE);
        } else {
            txt_no_data.setVisibility(View.VISIBLE);
        }
        presetRecycler.setAdapter(adapter);
        presetRecycler.setHasFixedSize(true);
        presetRecycler.setLayoutManager(layoutManager);
        presetRecycler.setAdapter(adapter);


        TextView txt_add_new = dialog_save.findViewById(R.id.txt_add_new);
        // The listener receives the same list, adapter and name holder, so a name entered there
        // becomes the target of the save button below.
        txt_add_new.setOnClickListener(new SavePresetClickListener(this, lstPresetName, txt_save_btn, adapter, presetRecycler, presetName, txt_no_data));

        txt_save_btn.setOnClickListener(v -> {
            // Nothing is saved while the chosen name is empty; the user is asked to pick one.
            if (presetName[0].equals("")) {
                ToastUtils.warning(this, R.string.txt_select_preset_to_save);
            } else {
                // With no custom names the button only closes the dialog. Otherwise a stored name
                // updates that row and a new name inserts one. The DAO's custom entry is deleted
                // first and is re-added by addNewPreset or updatePreset only when their write
                // succeeds.
                if (lstPresetName.size() > 0) {
                    if (lstCheck.contains(presetName[0])) {
                        equalizerDao.deleteCustomPreset();
                        // The spinner target is the name's list index plus 10, so the second
                        // custom name (index 1) selects spinner position 11.
                        updatePreset(dialog_save, customPreset, presetName[0], id[0] + 10);
                    } else {
                        equalizerDao.deleteCustomPreset();
                        addNewPreset(dialog_save, customPreset, presetName[0]);
                    }

                } else {
                    dialog_save.dismiss();
                }
            }
        });


        dialog_save.show();
        dialog_save.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE);
    }

    /**
     * The "add new" click of the save-preset dialog, reached through SavePresetClickListener: asks
     * for a new preset name and adds it to the dialog's list.
     */
    public void showAddPresetDialog(ArrayList<String> lstPresetName, TextView txt_save_btn, PresetNameAdapter adapter, RecyclerView presetRecycler, String[] presetName, TextView txt_no_data, View v) {
        dialogEdittext = new Dialog(ActivityEqualizer.this);
        dialogEdittext.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialogEdittext.setContentView(R.layout.dialog_editext);
        dialogEdittext.getWindow().setBackgroundDrawableResource(android.R.color.transparent);

        Window window = dialogEdittext.getWindow();
        // Not cancelable, so back presses and outside taps do nothing; only the save and cancel
        // buttons close it.
        dialogEdittext.setCancelable(false);
        WindowManager.LayoutParams wlp = window.getAttributes();
        wlp.gravity = Gravity.CENTER;
        wlp.flags &= ~WindowManager.LayoutParams.FLAG_BLUR_BEHIND;
        window.setAttributes(wlp);
        dialogEdittext.getWindow().setLayout(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.WRAP_CONTENT);
        EditText edtxt_enter = dialogEdittext.findViewById(R.id.edtxt_enter);
        edtxt_enter.requestFocus();

        edtxt_enter.setHint(getString(R.string.txt_please_enter_preset));
        TextView txt_save = dialogEdittext.findViewById(R.id.txt_save);
        txt_save.setOnClickListener(v21 -> {
            // Blank or whitespace-only input shows a warning and returns before dismissal, leaving
            // the dialog open.
            if (edtxt_enter.getText().toString().trim().isEmpty()) {
                ToastUtils.warning(ActivityEqualizer.this, getString(R.string.txt_please_enter_preset));
                return;
            }
            hideSoftKeyboard(edtxt_enter);
            String currentPreset = edtxt_enter.getText().toString();
            // The duplicate check compares the untrimmed text with the dialog list, while the
            // stored target name is trimmed. A duplicate warns but still closes the dialog.
            if (lstPresetName.contains(currentPreset)) {
                ToastUtils.warning(this, getString(R.string.txt_new_preset_duplicate));
            } else {
                txt_save_btn.setText(getString(R.string.txt_save));
                // The name is only appended to the dialog list and highlighted; nothing reaches
                // the database until the outer dialog's save button is pressed. The button reads
                // "save" because a new name is never in lstCheck.
                lstPresetName.add(currentPreset);
                adapter.setRowIndex(lstPresetName.size() - 1);
                presetRecycler.scrollToPosition(lstPresetName.size() - 1);
                presetName[0] = currentPreset.trim();
                txt_no_data.setVisibility(View.GONE);
                ToastUtils.success(this, getString(R.string.txt_create_preset_name_done));
            }
            dialogEdittext.dismiss();
        });
        TextView txt_cancel = dialogEdittext.findViewById(R.id.txt_cancel);
        txt_cancel.setOnClickListener(v22 -> {
            hideSoftKeyboard(edtxt_enter);
            dialogEdittext.dismiss();
        });
        edtxt_enter.requestFocus();
        dialogEdittext.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE);
        dialogEdittext.show();
    }

    /**
     * A return of -1 from insertPreset is reported as a duplicate name and keeps the dialog open.
     * On success the spinner is rebuilt and its second-to-last entry selected; with 6 entries that
     * is index 4.
     */
    public void addNewPreset(Dialog dialog_save, CustomPreset customPreset, String presetName) {
        customPreset.setPresetName(presetName);
        if (equalizerDao.insertPreset(customPreset) == -1) {
            ToastUtils.warning(this, R.string.txt_new_preset_duplicate);
        } else {
            dialog_save.dismiss();
            ToastUtils.success(this, R.string.txt_save_preset_success);
            equalizerDao.addCustomPreset();
            getAllCustomPreset();
            spiner.setSelection(spiner.getCount() - 2);
        }
    }

    /**
     * Writes the preset under the given name. A return of -1 from the DAO keeps the dialog open
     * with an error; on success the spinner is rebuilt and count is selected as its position.
     */
    public void updatePreset(Dialog dialog_save, CustomPreset customPreset, String presetName, int count) {
        customPreset.setPresetName(presetName);
        if (equalizerDao.updatePreset(customPreset) == -1) {
            ToastUtils.error(this, R.string.txt_cant_update);
        } else {
            dialog_save.dismiss();
            ToastUtils.success(this, R.string.txt_preset_update_successfully);
            equalizerDao.addCustomPreset();
            getAllCustomPreset();
            spiner.setSelection(count);
        }
    }

    /**
     * Reloads every preset from the DAO and rebuilds lstSpinner from their names in the same
     * order. It then installs a new adapter, so after this call spinner position i names
     * lstCustomPreset element i.
     */
    public void getAllCustomPreset() {
        lstCustomPreset.clear();
        lstSpinner.clear();
        lstCustomPreset = equalizerDao.getAllPreset();
        for (int i = 0; i < lstCustomPreset.size(); i++) {
            lstSpinner.add(lstCustomPreset.get(i).presetName);
        }
        spinnerAdapter = new SpinnerAdapter(ActivityEqualizer.this, lstSpinner);
        spiner.setAdapter(spinnerAdapter);
        spinnerAdapter.notifyDataSetChanged();
    }

    public void setSpinnerClick() {
        spinnerAdapter = new SpinnerAdapter(ActivityEqualizer.this, lstSpinner);
        spiner.setAdapter(spinnerAdapter);
        // The stored position is selected before the listener is attached. When the spinner then
        // reports that position it matches the stored one, so no preset change goes to the service
        // and only the sliders move.
        spiner.setSelection(preferenceUtils.getSpinerPosition());
        spiner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> arg0, View arg1, int position, long id) {
                // Only a real change of preset is sent to the service. Every selection still
                // stores the position, makes that preset the working one and animates the sliders
                // to it.
                if (preferenceUtils.getSpinerPosition() != position) {
                    Intent intent = new Intent(ActivityEqualizer.this, MusicPlayerService.class);
                    intent.setAction("com.renbetec.downloadmusic.ACTION.CHANGEPRESET");
                    intent.putExtra("com.renbetec.downloadmusic.NUMBER_PRESET", position);
                    intent.putExtra("com.renbetec.downloadmusic.PRESET_CUSTOM", lstCustomPreset.get(position));
                    startService(intent);
                }
                preferenceUtils.setSpinnerPos(position);
                customPreset = lstCustomPreset.get(position);
                scrollSlider(lstCustomPreset.get(position));
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {

            }
        });
        // Also set here so customPreset is valid before the spinner reports its first selection;
        // the stored position must be a valid index into lstCustomPreset.
        customPreset = lstCustomPreset.get(preferenceUtils.getSpinerPosition());
    }

    /**
     * Each stored band level is turned back into a slider position and animated to it.
     */
    public void scrollSlider(CustomPreset preset) {
        convertCustomPreset(slider1, preset.getSlider1());
        convertCustomPreset(slider2, preset.getSlider2());
        convertCustomPreset(slider3, preset.getSlider3());
        convertCustomPreset(slider4, preset.getSlider4());
        convertCustomPreset(slider5, preset.getSlider5());
    }

    /**
     * Inverse of convertProgress: the band level is shifted by the center 1500, so -500 becomes
     * 1000 and 0 becomes 1500.
     */
    public final void convertCustomPreset(VerticalSeekBar seekbar, int preset) {
        int position;
        if (preset == 0) {
            position = 1500;
        } else {
            position = 1500 + preset;
        }
        animateProgression(seekbar, position);
    }

    public final void animateProgression(SeekBar seekBar, int progress) {
        // The animator drives setProgress over one second, so the slider listeners see fromUser
        // false. The labels follow the animation, but no slider intent is sent to the service.
        ObjectAnimator anim = ObjectAnimator.ofInt(seekBar, "progress", seekBar.getProgress(), progress);
        anim.setDuration(1000);
        anim.setInterpolator(new DecelerateInterpolator());
        anim.start();
        seekBar.clearAnimation();
    }


    /**
     * A slider drag moves the spinner to its last entry and stores that position, then sends the
     * band level with the working preset and writes that preset through the DAO. Because the
     * position is stored right away, the spinner's listener finds it unchanged and sends no preset
     * change.
     */
    public void sendStrengthEqualizer(String action, int progress) {
        if (spiner.getSelectedItemPosition() != lstSpinner.size() - 1) {
            spiner.setSelection(lstSpinner.size() - 1);
            preferenceUtils.setSpinnerPos(lstSpinner.size() - 1);
        }
        Intent intent = new Intent(ActivityEqualizer.this, MusicPlayerService.class);
        intent.setAction(action);
        intent.putExtra("com.renbetec.downloadmusic.STRENGTH_EQUALIZER", progress);
        // customPreset's band values change only in onStopTrackingTouch, so during a drag the
        // moving band's new level travels only in the strength extra.
        intent.putExtra("com.renbetec.downloadmusic.PRESET_CUSTOM", customPreset);
        startService(intent);
        equalizerDao.updatePreset(customPreset);
    }

    public void setSwitchControl() {
        // Persists the state and notifies the service only when it differs from the stored one, so
        // restoring the switch from preferences sends nothing. The sliders are enabled or disabled
        // either way; the listener type expects a return value, hence null.
        sw_equalizer.setOnCheckedChangeListener(checked -> {
            if (preferenceUtils.getBoolean("com.renbetec.downloadmusic.PREF_ENABLE_EQUALIZER") != checked) {
                preferenceUtils.putBoolean("com.renbetec.downloadmusic.PREF_ENABLE_EQUALIZER", checked);
                Intent intent = new Intent(ActivityEqualizer.this, MusicPlayerService.class);
                intent.setAction("com.renbetec.downloadmusic.PREF_ENABLE_EQUALIZER");
                intent.putExtra("com.renbetec.downloadmusic.PREF_ENABLE_EQUALIZER", checked);
                startService(intent);
            }
            enableSlider(checked);
            return null;
        });

        slider1.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                // The working preset takes the band level only when the finger lifts; progress
                // 1200 is stored as -300.
                int mProgress = convertProgress(seekBar.getProgress());
                customPreset.setSlider1(mProgress);
            }

            @SuppressLint("SetTextI18n")
            @Override
            public void onProgressChanged(SeekBar arg0, int progress, boolean fromUser) {
                int mProgress = convertProgress(progress);
                // The label shows whole units from integer division by 100: level 750 reads 7db
                // and -250 reads -2db.
                tv_slider1.setText(mProgress / 100 + "db");
                // Only user drags reach the service; animated or programmatic changes update the
                // label alone.
                if (fromUser) {
                    sendStrengthEqualizer("com.renbetec.downloadmusic.ACTION.SLIDER1", mProgress);
                }
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
            }
        });

        // Same handling as the first slider, for the second band and its own action string.
        slider2.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                int mProgress = convertProgress(seekBar.getProgress());
                customPreset.setSlider2(mProgress);
            }

            @SuppressLint("SetTextI18n")
            @Override
            public void onProgressChanged(SeekBar arg0, int progress, boolean fromUser) {
                int mProgress = convertProgress(progress);
                tv_slider2.setText(mProgress / 100 + "db");
                if (fromUser) {
                    sendStrengthEqualizer("com.renbetec.downloadmusic.ACTION.SLIDER2", mProgress);
                }
            }

            @Override
            public void onStartTrackingTouch(SeekBar arg0) {
            }
        });

        // Same handling as the first slider, for the third band.
        slider3.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                int mProgress = convertProgress(seekBar.getProgress());
                customPreset.setSlider3(mProgress);
            }

            @SuppressLint("SetTextI18n")
            @Override
            public void onProgressChanged(SeekBar arg0, int progress, boolean fromUser) {
                int mProgress = convertProgress(progress);
                tv_slider3.setText(mProgress / 100 + "db");
                if (fromUser) {
                    sendStrengthEqualizer("com.renbetec.downloadmusic.ACTION.SLIDER3", mProgress);
                }
            }

            @Override
            public void onStartTrackingTouch(SeekBar arg0) {
            }
        });

        // Same handling as the first slider, for the fourth band.
        slider4.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                int mProgress = convertProgress(seekBar.getProgress());
                customPreset.setSlider4(mProgress);
            }

            @SuppressLint("SetTextI18n")
            @Override
            public void onProgressChanged(SeekBar arg0, int progress, boolean fromUser) {
                int mProgress = convertProgress(progress);
                tv_slider4.setText(mProgress / 100 + "db");
                if (fromUser) {
                    sendStrengthEqualizer("com.renbetec.downloadmusic.ACTION.SLIDER4", mProgress);
                }
            }

            @Override
            public void onStartTrackingTouch(SeekBar arg0) {
            }
        });

        // Same handling as the first slider, for the fifth band.
        slider5.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                int mProgress = convertProgress(seekBar.getProgress());
                customPreset.setSlider5(mProgress);
            }

            @SuppressLint("SetTextI18n")
            @Override
            public void onProgressChanged(SeekBar arg0, int progress, boolean fromUser) {
                int mProgress = convertProgress(progress);
                tv_slider5.setText(mProgress / 100 + "db");
                if (fromUser) {
                    sendStrengthEqualizer("com.renbetec.downloadmusic.ACTION.SLIDER5", mProgress);
                }
            }

            @Override
            public void onStartTrackingTouch(SeekBar arg0) {
            }
        });

        // enableSlider is also called directly, so the sliders match the stored flag whether or
        // not setChecked invokes the listener.
        sw_equalizer.setChecked(preferenceUtils.getBoolean("com.renbetec.downloadmusic.PREF_ENABLE_EQUALIZER"), true);
        enableSlider(preferenceUtils.getBoolean("com.renbetec.downloadmusic.PREF_ENABLE_EQUALIZER"));
    }

    /**
     * Tints only the layer with id progress inside the seek bar's layered drawable. The drawable
     * must be a LayerDrawable whose progress layer is a ClipDrawable, or the casts throw
     * ClassCastException; SRC_IN keeps the layer's shape and replaces its color.
     */
    public void setProgressBarColor(SeekBar seekBar, int color) {
        LayerDrawable layerDrawable = (LayerDrawable) seekBar.getProgressDrawable();
        Drawable shape = layerDrawable.findDrawableByLayerId(R.id.progress);
        ClipDrawable cd = (ClipDrawable) shape;
        cd.setColorFilter(color, PorterDuff.Mode.SRC_IN);
    }

    /**
     * Only a preset whose name equals the custom-effect string is written back; named presets
     * change only through the save dialog.
     */
    public final void updateCustomPreset() {
        if (customPreset.presetName.equals(getString(R.string.effect_custom))) {
            equalizerDao.updatePreset(customPreset);
        }
    }

    /**
     * Disabling also locks the spinner and the save icon so presets cannot change while the
     * equalizer is off, and it tints the tracks grey; enabling restores white.
     */
    public final void enableSlider(boolean enable) {
        if (enable) {
            slider1.setEnabled(true);
            slider2.setEnabled(true);
            slider3.setEnabled(true);
            slider4.setEnabled(true);
            slider5.setEnabled(true);
            setProgressBarColor(slider1, Color.parseColor("#ffffff"));
            setProgressBarColor(slider2, Color.parseColor("#ffffff"));
            setProgressBarColor(slider3, Color.parseColor("#ffffff"));
            setProgressBarColor(slider4, Color.parseColor("#ffffff"));
            setProgressBarColor(slider5, Color.parseColor("#ffffff"));
            spiner.setEnabled(true);
            img_save_preset.setEnabled(true);
        } else {
            slider1.setEnabled(false);
            slider2.setEnabled(false);
            slider3.setEnabled(false);
            slider4.setEnabled(false);
            slider5.setEnabled(false);
            setProgressBarColor(slider1, Color.parseColor("#414141"));
            setProgressBarColor(slider2, Color.parseColor("#414141"));
            setProgressBarColor(slider3, Color.parseColor("#414141"));
            setProgressBarColor(slider4, Color.parseColor("#414141"));
            setProgressBarColor(slider5, Color.parseColor("#414141"));
            spiner.setEnabled(false);
            img_save_preset.setEnabled(false);
        }
    }

    /**
     * Preferences hold knob values times 100. The knobs get value/100, and their indicator images
     * turn 18 degrees per step, so a stored 500 gives knob 5 at 90 degrees; integer division drops
     * remainders, so 750 gives 7 at 126 degrees.
     */
    public final void initBassBosster() {
        boolean isBassBoosterEnable = preferenceUtils.getBoolean("com.renbetec.downloadmusic.PREF_ENABLE_BASSBOSSTER");
        bassSlider.setEnabled(isBassBoosterEnable);
        virtualSlider.setEnabled(isBassBoosterEnable);
        bassSlider.setProgress(preferenceUtils.getBBSlider() / 100);
        virtualSlider.setProgress(preferenceUtils.getVirSlider() / 100);
        style1.setRotation(preferenceUtils.getBBSlider() / 100 * 18);
        style2.setRotation(preferenceUtils.getVirSlider() / 100 * 18);

        // Same rule as the equalizer switch: persist and notify only on a real change, but always
        // update whether both knobs are enabled.
        swBassBoster.setOnCheckedChangeListener(checked -> {
            if (preferenceUtils.getBoolean("com.renbetec.downloadmusic.PREF_ENABLE_BASSBOSSTER") != checked) {
                preferenceUtils.putBoolean("com.renbetec.downloadmusic.PREF_ENABLE_BASSBOSSTER", checked);
                Intent intent = new Intent(ActivityEqualizer.this, MusicPlayerService.class);
                intent.setAction("com.renbetec.downloadmusic.PREF_ENABLE_BASSBOSSTER");
                intent.putExtra("com.renbetec.downloadmusic.PREF_ENABLE_BASSBOSSTER", checked);
                startService(intent);
            }
            bassSlider.setEnabled(checked);
            virtualSlider.setEnabled(checked);
            return null;
        });
        swBassBoster.setChecked(preferenceUtils.getBoolean("com.renbetec.downloadmusic.PREF_ENABLE_BASSBOSSTER"), true);
    }


    /**
     * The indicator turns 18 degrees per step on every callback. The service is told only when the
     * value differs from both the last callback and the stored one, and the stored and sent value
     * is the step times 100, so step 4 gives 400.
     */
    public final void setBassSlider() {
        bassSlider.setOnProgressChangedListener(new Croller.onProgressChangedListener() {
            @Override
            public void onProgressChanged(int progress) {
                style1.setRotation(progress * 18);
                if (lastBass != progress) {
                    lastBass = progress;
                    if (preferenceUtils.getBBSlider() / 100 != progress) {
                        preferenceUtils.setBBSlider(progress * 100);
                        Intent intent = new Intent(ActivityEqualizer.this, MusicPlayerService.class);
                        intent.setAction("com.renbetec.downloadmusic.ACTION.STRENGTH_BASS");
                        intent.putExtra("com.renbetec.downloadmusic.STRENGTH_BASSBOOSTER", progress * 100);
                        startService(intent);
                    }
                }
            }

        });
    }

    /**
     * Same scheme as the bass knob, using its own preference, action and last-value field; step 3
     * rotates 54 degrees and stores and sends 300.
     */
    public final void setVirtualSlider() {
        virtualSlider.setOnProgressChangedListener(new Croller.onProgressChangedListener() {
            @Override
            public void onProgressChanged(int progress) {
                style2.setRotation(progress * 18);
                if (lastVirtuarl != progress) {
                    lastVirtuarl = progress;
                    if (preferenceUtils.getVirSlider() / 100 != progress) {
                        preferenceUtils.setVirSlider(progress * 100);
                        Intent intent = new Intent(ActivityEqualizer.this, MusicPlayerService.class);
                        intent.setAction("com.renbetec.downloadmusic.ACTION.STRENGTH_VITUARLIZER");
                        intent.putExtra("com.renbetec.downloadmusic.STRENGTH_VTUARLIZER", progress * 100);
                        startService(intent);
                    }
                }
            }
        });
    }

    // Maps seek bar progress to a level relative to the center position 1500.
    public int convertProgress(int progress) {
        // Every branch but the first returns progress minus 1500. For 2000: 3000-2000=1000, then
        // 1500-1000=500. For 1000 the result is -500, and for 1500 it is 0; a progress of exactly
        // -1500 is returned unchanged.
        if (progress == -1500) {
            progress = -1500;
        } else if (progress > 1500) {
            progress = 3000 - progress;
            progress = 1500 - progress;
        } else if (progress < 1500) {
            progress = progress - 1500;
        } else {
            progress = 0;
        }

        return progress;
    }
}
