/* Stand-in for Google+'s People API: it knows only the person of the account signed in with Google. */
package com.google.android.gms.plus;

import com.google.android.gms.auth.api.Auth;
import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.PendingResult;
import com.google.android.gms.plus.model.people.Person;

import java.util.ArrayList;
import java.util.List;

public class People {
    public static class LoadPeopleResult {
        private final List<Person> persons;

        LoadPeopleResult(List<Person> persons) {
            this.persons = persons;
        }

        public List<Person> getPersonBuffer() {
            return persons;
        }
    }

    public PendingResult<LoadPeopleResult> load(GoogleApiClient client, String personId) {
        List<Person> persons = new ArrayList<>();
        GoogleSignInAccount account = Auth.GoogleSignInApi.getSignedInAccount();
        // Only the signed-in account's own ID matches, unlike the library, which can look up other
        // people by ID.
        if (account != null && account.getId().equals(personId)) {
            persons.add(new Person(account.getId(), account.getDisplayName(), account.getPhotoUrl()));
        }
        return new PendingResult<>(new LoadPeopleResult(persons));
    }
}
