package com.calronia.game05;

import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.view.View;
import android.widget.Button;

import com.calronia.common.ULUnityBridge;
import com.ck.sdk.CKSDK;
import com.ck.stub.CKServer;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

/**
 * The start: launches the app under Robolectric with the CK server stand-in, then plays Unity's
 * part, sending each line of -Drequests=FILE (or sample-requests.txt beside this file) as a
 * request; a line "click TEXT" presses that button on the dialog that is showing. After each line
 * it prints the activities that the app started and a dialog that newly shows.
 * Run: mvn -q test -Dtest=PlayGame -Drequests=FILE
 */
@RunWith(RobolectricTestRunner.class)
public class PlayGame {
    /**
     * This path is relative to the working directory, which under mvn test is the module root.
     */
    static final String SAMPLE = "src/test/java/com/calronia/game05/sample-requests.txt";
    /**
     * Buttons are checked and listed in this order: positive, negative, neutral.
     */
    private static final int[] BUTTONS = {AlertDialog.BUTTON_POSITIVE, AlertDialog.BUTTON_NEGATIVE,
            AlertDialog.BUTTON_NEUTRAL};

    private Game05MainActivity game;
    private AlertDialog printedDialog;

    @Test
    public void play() throws Exception {
        // The server is stopped in finally, so a failing request can't leave it running for later
        // tests.
        CKServer.start(CKSDK.getInstance().getSdkSwichUrl());
        try {
            game = GameHarness.launch();
            File requests = new File(System.getProperty("requests", SAMPLE));
            for (String line : Files.readAllLines(requests.toPath(), StandardCharsets.UTF_8)) {
                // Lines are trimmed and blank ones skipped. A click line needs "click" followed by
                // a space.
                line = line.trim();
                if (line.startsWith("click ")) {
                    click(line.substring("click ".length()).trim());
                } else if (!line.isEmpty()) {
                    System.out.println("Unity request " + line);
                    GameHarness.send(line);
                    printWhatShows();
                }
            }
        } finally {
            CKServer.stop();
        }
    }

    /** Presses the button of this text on the dialog that is showing. */
    private void click(String text) throws Exception {
        AlertDialog dialog = (AlertDialog) ShadowAlertDialog.getLatestAlertDialog();
        // With no dialog showing, the click is reported and skipped, and the run goes on.
        if (dialog == null || !dialog.isShowing()) {
            System.out.println("No dialog is showing to click " + text);
            return;
        }
        for (Button button : buttons(dialog)) {
            // The match is exact and case-sensitive, and only the first matching button is
            // pressed.
            if (button.getText().toString().equals(text)) {
                System.out.println("Click " + text);
                button.performClick();
                GameHarness.settle();
                printWhatShows();
                return;
            }
        }
        System.out.println("The dialog has no button " + text);
    }

    /** Prints each activity started since the last call, and the dialog showing if it is new. */
    private void printWhatShows() {
        // Drain the started-intent queue so each intent is printed exactly once.
        for (Intent started; (started = shadowOf(game).getNextStartedActivity()) != null; ) {
            System.out.println("Started " + started.getAction()
                    + (started.getData() != null ? " " + started.getDataString() : "")
                    + (started.getPackage() != null ? " package " + started.getPackage() : ""));
        }
        AlertDialog dialog = (AlertDialog) ShadowAlertDialog.getLatestAlertDialog();
        // Remembering the printed dialog stops one that stays open from being printed again after
        // every later line.
        if (dialog != null && dialog.isShowing() && dialog != printedDialog) {
            printedDialog = dialog;
            List<String> texts = new ArrayList<String>();
            for (Button button : buttons(dialog)) {
                texts.add(button.getText().toString());
            }
            System.out.println("Dialog \"" + shadowOf(dialog).getMessage() + "\" buttons: "
                    + String.join(" / ", texts));
        }
    }

    private static List<Button> buttons(AlertDialog dialog) {
        List<Button> shown = new ArrayList<Button>();
        for (int which : BUTTONS) {
            Button button = dialog.getButton(which);
            // Unused button slots can exist without being visible. Only the visible ones count.
            if (button != null && button.getVisibility() == View.VISIBLE) {
                shown.add(button);
            }
        }
        return shown;
    }
}
