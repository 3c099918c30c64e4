package com.cynoro.tahiti.model.provisioning.stbremotefacade.hansun.actions;

import com.cynoro.util.configuration.ConfigurationParametersManager;
import com.cynoro.util.configuration.MissingConfigurationParameterException;
import com.cynoro.util.exceptions.InternalErrorException;

import java.io.IOException;
import java.io.InputStream;
import java.io.PrintStream;

import org.apache.commons.net.telnet.TelnetClient;

/**
 * Reboots the STB at the given address through its telnet console: it logs in with the user and
 * password of the settings "Hansun/telnetUser" and "Hansun/telnetPassword", waits for the shell
 * prompt and sends "reboot".
 */
public class RebootAction {

    private static final int TELNET_PORT = 23;
    private static final int TIMEOUT_MILLIS = 5000;

    private String ip;
    private InputStream in;
    private PrintStream out;

    public RebootAction(String ip) {
        this.ip = ip;
    }

    /**
     * A missing setting, a refused or broken connection, or a console that closes or stays
     * silent before the prompt gives InternalErrorException.
     */
    public void execute() throws InternalErrorException {
        String user;
        String password;
        try {
            user = ConfigurationParametersManager.getParameter("Hansun/telnetUser");
            password = ConfigurationParametersManager.getParameter("Hansun/telnetPassword");
        } catch (MissingConfigurationParameterException mcpe) {
            throw new InternalErrorException(mcpe);
        }

        TelnetClient telnet = new TelnetClient();
        telnet.setConnectTimeout(TIMEOUT_MILLIS);
        try {
            telnet.connect(ip, TELNET_PORT);
            telnet.setSoTimeout(TIMEOUT_MILLIS);
            in = telnet.getInputStream();
            out = new PrintStream(telnet.getOutputStream());

            readUntil("login: ");
            write(user);
            readUntil("Password: ");
            write(password);
            readUntil("# ");
            write("reboot");
        } catch (IOException e) {
            throw new InternalErrorException(e);
        } finally {
            try {
                if (telnet.isConnected()) {
                    telnet.disconnect();
                }
            } catch (IOException e) {
                // The command is already sent; a failed close changes nothing.
            }
        }
    }

    private void readUntil(String pattern) throws IOException {
        StringBuilder sb = new StringBuilder();
        int read = in.read();
        while (read != -1) {
            sb.append((char) read);
            if (sb.toString().endsWith(pattern)) {
                return;
            }
            read = in.read();
        }
        throw new IOException("STB " + ip + " closed the console before \"" + pattern + "\"");
    }

    private void write(String value) {
        out.println(value);
        out.flush();
    }
}
