package com.calronia.game05;

import com.calronia.common.ULUnityBridge;
import com.ck.sdk.CKSDK;
import com.ck.stub.CKServer;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * The start: launches the app under Robolectric with the CK server stand-in, then plays Unity's
 * part, sending each line of -Drequests=FILE (or sample-requests.txt beside this file) as a
 * request. Run: mvn -q test -Dtest=PlayGame -Drequests=FILE
 */
@RunWith(RobolectricTestRunner.class)
public class PlayGame {
    static final String SAMPLE = "src/test/java/com/calronia/game05/sample-requests.txt";

    @Test
    public void play() throws Exception {
        CKServer.start(CKSDK.getInstance().getSdkSwichUrl());
        try {
            GameHarness.launch();
            File requests = new File(System.getProperty("requests", SAMPLE));
            for (String line : Files.readAllLines(requests.toPath(), StandardCharsets.UTF_8)) {
                if (!line.trim().isEmpty()) {
                    System.out.println("Unity request " + line);
                    ULUnityBridge.receiveFromUnity(line);
                    GameHarness.settle();
                }
            }
        } finally {
            CKServer.stop();
        }
    }
}
