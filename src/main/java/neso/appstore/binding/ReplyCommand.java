/*
 * Wraps either a no-argument Action or a Consumer, chosen by the constructor, so binding code can
 * invoke view-model callbacks. execute runs only the Action and accept only the Consumer, so
 * calling the other method does nothing.
 */
package neso.appstore.binding;

import io.reactivex.functions.Action;
import io.reactivex.functions.Consumer;

public class ReplyCommand<T>
{
    private Action action;

    private Consumer<T> consumer;

    public ReplyCommand(Action action)
    {
        this.action = action;
    }

    public void execute()
    {
        if(action != null)
        {
            try
            {
                action.run();
            }catch (Exception e){
                e.printStackTrace();
            }
        }
    }

    public void accept(T t)
    {
        if(consumer != null)
        {
            try
            {
                consumer.accept(t);
            }catch (Exception e){
                e.printStackTrace();
            }
        }
    }

    public ReplyCommand(Consumer<T> consumer)
    {
        this.consumer = consumer;
    }
}
