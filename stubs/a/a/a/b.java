// Stand-in for the cashier SDK's obfuscated XML→JSON decoder a.a.a.b (not served): same work as JsonDecoder.
package a.a.a;

import org.json.JSONObject;

import xml.json.parser.JsonDecoder;

public class b {
    private final JsonDecoder decoder;

    private b(JsonDecoder decoder) {
        this.decoder = decoder;
    }

    /** The parsed document, keyed by its root element. */
    public JSONObject a() {
        return decoder.getJsonObject();
    }

    /** The parser: {@code new b.a_2(xml).a().a()}. */
    public static class a_2 {
        private final String xml;

        public a_2(String xml) {
            this.xml = xml;
        }

        public b a() throws Exception {
            return new b(new JsonDecoder.Parser(xml).parse());
        }
    }
}
