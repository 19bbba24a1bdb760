// Stand-in for the xml→json JsonDecoder (library not served): parses an XML document into an org.json.JSONObject.
package xml.json.parser;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;
import org.xmlpull.v1.XmlPullParserFactory;

import java.io.IOException;
import java.io.StringReader;

/**
 * {@code <root><head><a>1</a></head></root>} gives {"root":{"head":{"a":"1"}}}: elements with child
 * elements become objects, the others their text; attributes become string members; a name that
 * repeats under one parent becomes an array.
 */
public class JsonDecoder {
    private final JSONObject jsonObject;

    private JsonDecoder(JSONObject jsonObject) {
        this.jsonObject = jsonObject;
    }

    public JSONObject getJsonObject() {
        return jsonObject;
    }

    public static class Parser {
        private final String xml;

        public Parser(String xml) {
            this.xml = xml;
        }

        public JsonDecoder parse() throws XmlPullParserException, IOException, JSONException {
            XmlPullParser parser = XmlPullParserFactory.newInstance().newPullParser();
            parser.setInput(new StringReader(xml == null ? "" : xml));
            JSONObject result = new JSONObject();
            int event = parser.getEventType();
            while (event != XmlPullParser.START_TAG && event != XmlPullParser.END_DOCUMENT) {
                event = parser.next();
            }
            if (event == XmlPullParser.START_TAG) {
                result.put(parser.getName(), readElement(parser));
            }
            return new JsonDecoder(result);
        }

        /** Reads from the element's start tag to its end tag; returns a JSONObject or its text. */
        private static Object readElement(XmlPullParser parser) throws XmlPullParserException, IOException, JSONException {
            JSONObject object = new JSONObject();
            for (int i = 0; i < parser.getAttributeCount(); i++) {
                object.put(parser.getAttributeName(i), parser.getAttributeValue(i));
            }
            StringBuilder text = new StringBuilder();
            boolean hasChildren = false;
            int event;
            while ((event = parser.next()) != XmlPullParser.END_TAG) {
                if (event == XmlPullParser.START_TAG) {
                    hasChildren = true;
                    String name = parser.getName();
                    Object child = readElement(parser);
                    Object existing = object.opt(name);
                    if (existing == null) {
                        object.put(name, child);
                    } else if (existing instanceof JSONArray) {
                        ((JSONArray) existing).put(child);
                    } else {
                        object.put(name, new JSONArray().put(existing).put(child));
                    }
                } else if (event == XmlPullParser.TEXT || event == XmlPullParser.CDSECT) {
                    text.append(parser.getText());
                } else if (event == XmlPullParser.END_DOCUMENT) {
                    throw new XmlPullParserException("unexpected end of document");
                }
            }
            if (!hasChildren && object.length() == 0) {
                return text.toString().trim();
            }
            return object;
        }
    }
}
