// Stand-in for Minecraft's NetHandler (dy), with FML's getPlayer(); what arrives waits in the inbox until the receiver's next tick.
package unnamed;

import java.util.ArrayList;
import java.util.List;

public abstract class dy
{
    private final List<Runnable> inbox = new ArrayList<Runnable>();

    public abstract qg getPlayer();

    protected synchronized void enqueue(Runnable work)
    {
        inbox.add(work);
    }

    /** Handles what arrived since the last tick, in order. */
    public void processInbox()
    {
        List<Runnable> work;
        synchronized (this)
        {
            work = new ArrayList<Runnable>(inbox);
            inbox.clear();
        }
        for (Runnable r : work)
            r.run();
    }
}
