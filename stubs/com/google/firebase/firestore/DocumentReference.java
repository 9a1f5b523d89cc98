// Stand-in for the Cloud Firestore client, which no registry serves here. It answers from a JSON
// file of collections ({"collection": {"documentId": {"field": "value"}}}) whose path the system
// property firestore.data gives; a missing or unreadable file fails the task, as an offline client
// would.
package com.google.firebase.firestore;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

import org.json.JSONObject;

public class DocumentReference {
    private final String collection;
    private final String id;

    DocumentReference(String path) {
        collection = path.substring(0, path.indexOf('/'));
        id = path.substring(path.indexOf('/') + 1);
    }

    public Task<DocumentSnapshot> get() {
        try {
            JSONObject documents = FirebaseFirestore.read().optJSONObject(collection);
            return Tasks.forResult(new DocumentSnapshot(id, documents == null ? null : documents.optJSONObject(id)));
        } catch (Exception e) {
            return Tasks.forException(e);
        }
    }
}
