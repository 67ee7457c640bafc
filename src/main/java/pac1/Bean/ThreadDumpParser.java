package pac1.Bean;

/** Declared by RestResource as a field type; its members come with the jobs that use it. */
public class ThreadDumpParser
{
}
