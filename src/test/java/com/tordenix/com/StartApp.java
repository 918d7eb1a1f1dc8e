package com.tordenix.com;

import com.tordenix.server.BankServer;
import com.tordenix.server.PushServer;

import org.junit.runner.JUnitCore;
import org.junit.runner.Result;
import org.junit.runner.notification.Failure;

/**
 * Starts the app on this machine: the stand-in bank and push servers, then the launcher under
 * Robolectric (through JUnitCore: Robolectric only runs inside its runner), followed to the home
 * screen; prints the view tree and writes a PNG (default target/screenshots).
 *
 * <pre>mvn -q test-compile exec:exec@start</pre>
 */
public final class StartApp {
    private StartApp() {}

    public static void main(String[] args) throws Exception {
        if (args.length > 0) {
            System.setProperty("screenshot.dir", args[0]);
        }
        BankServer bank = BankServer.start(0);
        // the port the push settings (client_config.properties, manifest meta-data) name
        PushServer push = PushServer.start(8090);
        System.setProperty("bank.url", bank.baseUrl());
        System.out.println("bank server " + bank.baseUrl() + ", push server " + push.baseUrl());
        Result result;
        try {
            result = new JUnitCore().run(StartRun.class);
        } finally {
            push.stop();
            bank.stop();
        }
        for (Failure failure : result.getFailures()) {
            System.err.println(failure.getTestHeader() + ": " + failure.getTrace());
        }
        System.exit(result.wasSuccessful() ? 0 : 1);
    }
}
