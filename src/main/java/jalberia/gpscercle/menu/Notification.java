package jalberia.gpscercle.menu;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import jalberia.gpscercle.R;
import jalberia.gpscercle.fenetres.FenNotification;
import jalberia.gpscercle.variables.AppVar;

/*C'est un icone cliquable,on a juste a cliquer dessus
 * pour afficher la liste des notifications via FenNotification.java
 */
public class Notification {
    public Notification() {
        ImageView txt=(ImageView)AppVar.act.findViewById(R.id.notification);
        // It is final so the listener can clear it.
        final TextView txtNb=(TextView)AppVar.act.findViewById(R.id.nbNotification);
        txt.setOnClickListener(new View.OnClickListener(){

            @Override
            public void onClick(View v) {
                new FenNotification();
                // The count is emptied after the list opens. An empty text shows no number instead
                // of zero.
                txtNb.setText("");
            }
        });
    }
}
