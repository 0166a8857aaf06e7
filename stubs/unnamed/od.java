/*
 * Stand-in for the sign-in plug-in's task listener: hands the finished task to the reply.
 */
package unnamed;

import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;

public final class od implements OnCompleteListener<Object> {
    public final iz a;
    public final int b;

    public od(iz reply, int kind) {
        this.a = reply;
        this.b = kind;
    }

    @Override
    public void onComplete(Task<Object> task) {
        if (task.isSuccessful()) {
            a.invoke(new l81(task.getResult()));
        } else {
            a.invoke(new l81(new k81(fy1.k(task.getException()))));
        }
    }
}
