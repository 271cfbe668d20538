/*
 * Log tree that prefixes every tag with a fixed chain of registered labels. The tag also carries
 * the calling line number. When Timber derives a tag, createStackElementTag builds "Class:line",
 * and log passes it through joinTags before the standard output.
 */
package neso.appstore.log;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import timber.log.Timber;

public class TagLogTree extends Timber.DebugTree {

    // 输出类型前缀标签
    private List<String> tags = new CopyOnWriteArrayList<>();

    @Override
    protected void log(int priority, String tag, String message, Throwable t) {
        super.log(priority, joinTags(tag), message, t);
    }

    @Override
    protected String createStackElementTag(StackTraceElement element) {
        return super.createStackElementTag(element) + ":" + element.getLineNumber();
    }

    /**
     * Skips labels that are already present, so the order of first registration is kept. Returns
     * this so calls can be chained.
     */
    public TagLogTree addTags(String... tags) {
        for (String tag : tags) {
            if (!this.tags.contains(tag))
                this.tags.add(tag);
        }
        return this;
    }

    /**
     *  多过滤标签输出
     */
    protected String joinTags(String tag) {
        // For example, labels ["App","Net"] with tag "Main:42" give "App-Net-Main:42". With no
        // labels the result is empty.
        StringBuilder builder = new StringBuilder();
        int count = this.tags.size();
        for (int i = 0; i < count; ++i) {
            builder.append(this.tags.get(i));
            builder.append(i == count - 1 ? (tag == null ? "" : "-" + tag) : "-");
        }
        return builder.toString();
    }

}
