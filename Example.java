import com.tormeria.server.logback.fs.FeiShuAlarm;
import com.tormeria.server.logback.fs.FsAlarmService;

public class Example {

    public static void main(String[] args) throws Exception {
        FsAlarmService service = new FeiShuAlarm("http://localhost/hook");
        for (String text : args) {
            System.out.println(service.alarm(text));
        }
        // Lets the messages be logged; the pool's threads are not daemons.
        Thread.sleep(1000);
        System.exit(0);
    }
}
