package com.cynoro.tahiti.model.provisioning.stbremotefacade.amino.actions;

import com.cynoro.util.exceptions.InternalErrorException;

import java.io.InputStream;
import java.io.PrintStream;

import org.apache.commons.net.telnet.TelnetClient;

public class RebootAction {

    private String ip;
    private InputStream in;
    private PrintStream out;
    private char prompt = '#';
    private static final int TIMEOUT_MILLIS = 5000;

    public RebootAction(String ip) {
        this.ip = ip;
    }

    // Runs the telnet session in the background and waits a bounded time for it.
    public void execute() throws InternalErrorException {
        try {
            ThreadTelnet th = new ThreadTelnet();
            th.start();
            Thread.sleep(2000);
            th.join(3000);
        } catch (Exception e) {
        }
    }

    private class ThreadTelnet extends Thread {

        public ThreadTelnet() {
        }

        // The timeouts end a connect or read on a silent STB, so the thread ends after execute
        // has returned.
        public void run() {
            TelnetClient telnet = new TelnetClient();
            telnet.setConnectTimeout(TIMEOUT_MILLIS);
            try {
                telnet.connect(ip, 23);
                telnet.setSoTimeout(TIMEOUT_MILLIS);

                in = telnet.getInputStream();
                out = new PrintStream(telnet.getOutputStream());

                readUntil("login: ");
                write("root");

                readUntil("Password: ");
                write("PASSWORD_PLACEHOLDER");

                readUntil(prompt + " ");
                write("reboot");
                in.read();

            } catch (Exception e) {
            } finally {
                try {
                    if (telnet.isConnected()) {
                        telnet.disconnect();
                    }
                } catch (Exception e) {
                }
            }
        }
    }

    public String readUntil(String pattern) {
        try {
            char lastChar = pattern.charAt(pattern.length() - 1);
            StringBuffer sb = new StringBuffer();
            int read = in.read();
            while (read != -1) {
                char ch = (char) read;
                sb.append(ch);
                if (ch == lastChar) {
                    if (sb.toString().endsWith(pattern)) {
                        return sb.toString();
                    }
                }
                read = in.read();
            }
            return null;
        } catch (Exception e) {
            return null;
        }
    }

    public void write(String value) {
        try {
            out.println(value);
            out.flush();
        } catch (Exception e) {
        }
    }
}
