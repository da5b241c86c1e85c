// Stand-in for the SMS gateway of the app's backend: instead of texting a phone it prints each code
// to stdout and records the last one sent to each number, for tests to read.
package stubs.server;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

class SmsGateway {

    private final Map<String, String> lastCode = new ConcurrentHashMap<>();

    void send(String mobile, String code, String purpose) {
        lastCode.put(mobile, code);
        System.out.println("[sms] " + mobile + " <- " + code + " (" + purpose + ")");
    }

    String lastCode(String mobile) {
        return lastCode.get(mobile);
    }

    void clear() {
        lastCode.clear();
    }
}
