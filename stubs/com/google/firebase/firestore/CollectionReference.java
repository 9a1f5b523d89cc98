// Stand-in for the Cloud Firestore client, which no registry serves here. It answers from a JSON
// file of collections ({"collection": {"documentId": {"field": "value"}}}) whose path the system
// property firestore.data gives; a missing or unreadable file fails the task, as an offline client
// would.
package com.google.firebase.firestore;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

import org.json.JSONObject;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class CollectionReference {
    private final String path;

    CollectionReference(String path) {
        this.path = path;
    }

    public Task<QuerySnapshot> get() {
        try {
            JSONObject documents = FirebaseFirestore.read().optJSONObject(path);
            List<QueryDocumentSnapshot> snapshots = new ArrayList<>();
            if (documents != null) {
                for (Iterator<String> ids = documents.keys(); ids.hasNext(); ) {
                    String id = ids.next();
                    snapshots.add(new QueryDocumentSnapshot(id, documents.getJSONObject(id)));
                }
            }
            return Tasks.forResult(new QuerySnapshot(snapshots));
        } catch (Exception e) {
            return Tasks.forException(e);
        }
    }
}
