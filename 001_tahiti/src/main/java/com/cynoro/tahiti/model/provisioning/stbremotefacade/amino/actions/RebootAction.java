/*
 * Reboots a set-top box over telnet: execute starts an inner thread that connects to port 23 at
 * the stored address, logs in as root, waits for a prompt ending in '#' and a space, sends reboot
 * and then disconnects. The thread and execute share the stream fields and two result fields,
 * rebootSent and failure, and execute reads them after join. readUntil and write use the streams
 * that run opens.
 */
package com.cynoro.tahiti.model.provisioning.stbremotefacade.amino.actions;

import com.cynoro.util.exceptions.InternalErrorException;

import java.io.IOException;
import java.io.InputStream;
import java.io.PrintStream;

import org.apache.commons.net.telnet.TelnetClient;

public class RebootAction {

    private String ip;
    private InputStream in;
    private PrintStream out;
    private char prompt = '#';
    private static final int TIMEOUT_MILLIS = 5000;
    /**
     * Set only after the reboot line is written; execute reads it after join, which makes the
     * thread's write visible to it.
     */
    private boolean rebootSent = false;
    /**
     * Holds the exception that ended run; execute passes it as the cause of its
     * InternalErrorException.
     */
    private Exception failure;

    public RebootAction(String ip) {
        this.ip = ip;
    }

    // Runs the telnet session in the background and waits for it; the timeouts bound the wait.
    // An STB that can't be reached, or gives no prompt after the login, gives
    // InternalErrorException.
    public void execute() throws InternalErrorException {
        try {
            ThreadTelnet th = new ThreadTelnet();
            th.start();
            th.join();
        } catch (Exception e) {
        }
        // If join is interrupted, the empty catch above swallows it and this check still decides
        // the outcome from what the thread has set so far.
        if (!rebootSent) {
            throw new InternalErrorException(failure);
        }
    }

    private class ThreadTelnet extends Thread {

        public ThreadTelnet() {
        }

        // The timeouts end a connect or read on a silent STB, so the thread ends.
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

                // Only this readUntil result is checked: a missing login or password prompt lets
                // the writes go ahead, and the missing shell prompt then fails here.
                if (readUntil(prompt + " ") == null) {
                    throw new IOException("STB " + ip + " gave no prompt after the login");
                }
                write("reboot");
                rebootSent = true;
                // Waits for one byte, the end of stream or the read timeout before the finally
                // disconnects; an exception here comes after rebootSent is set, so execute still
                // succeeds.
                in.read();

            } catch (Exception e) {
                failure = e;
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
            // The full endsWith check runs only when the char read equals the pattern's last char,
            // so for "login: " only spaces trigger it; an empty pattern makes charAt throw, which
            // the catch turns into null.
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
            // The stream ended without a match; a read timeout or other exception below gives null
            // as well.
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
