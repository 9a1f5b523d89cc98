// Stand-in for the Cloud Firestore client, which no registry serves here. It answers from a JSON
// file of collections ({"collection": {"documentId": {"field": "value"}}}) whose path the system
// property firestore.data gives; a missing or unreadable file fails the task, as an offline client
// would.
package com.google.firebase.firestore;

import org.json.JSONObject;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

public class DocumentSnapshot {
    private final String id;
    private final JSONObject fields;

    DocumentSnapshot(String id, JSONObject fields) {
        this.id = id;
        this.fields = fields;
    }

    public String getId() {
        return id;
    }

    public boolean exists() {
        return fields != null;
    }

    /** The field's text, or null where the document or the field is missing. */
    public String getString(String field) {
        return fields == null || fields.isNull(field) ? null : fields.optString(field);
    }

    /** All fields, or null where the document is missing. */
    public Map<String, Object> getData() {
        if (fields == null) {
            return null;
        }
        Map<String, Object> data = new HashMap<>();
        for (Iterator<String> names = fields.keys(); names.hasNext(); ) {
            String name = names.next();
            data.put(name, fields.opt(name));
        }
        return data;
    }

    @Override
    public String toString() {
        return "DocumentSnapshot{id=" + id + ", fields=" + fields + "}";
    }
}
