#!/usr/bin/env python3
"""Finds the files of src/main/java that don't compile yet, as a fixed point: compile everything, leave out the
files with errors, compile again, until clean. Writes the list into pom.xml between the BEGIN/END markers and
each left-out file's first errors into target/fixpoint/errors.txt.
Needs `mvn generate-sources dependency:build-classpath -Dmdep.outputFile=target/cp.txt` first.
  build/fixpoint.py            rewrite pom.xml
  build/fixpoint.py --check    only report (pom.xml unchanged)"""
import os, re, subprocess, sys, collections
os.chdir(os.path.join(os.path.dirname(os.path.abspath(__file__)), '..'))
ALWAYS_OUT = {'com/ralnoto/v380pro/R.java', 'com/ralnoto/sdk/R.java', 'com/pl/whellview/R.java',
              'com/ralnoto/v380pro/databinding/ActivityDeviceAlarmMessageBinding.java'}
SRC = 'src/main/java/'
def java_files(root):
    for d, _, fs in os.walk(root):
        for f in fs:
            if f.endswith('.java'):
                yield os.path.join(d, f)
app = sorted(p for p in java_files(SRC) if p[len(SRC):] not in ALWAYS_OUT)
extra = sorted(java_files('stubs'))
cp = open('target/cp.txt').read().strip() + ':target/classes'  # target/classes: the AARs' classes and the R classes
out_dir = 'target/fixpoint'
os.makedirs(out_dir + '/classes', exist_ok=True)
excluded, first_errors = set(), {}
err_re = re.compile(r'^(\S+\.java):(\d+): error: (.*)$')
for rnd in range(1, 200):
    files = [p for p in app if p not in excluded] + extra
    open(out_dir + '/files.txt', 'w').write('\n'.join(files) + '\n')
    r = subprocess.run(['javac', '-d', out_dir + '/classes', '-cp', cp, '-encoding', 'UTF-8', '-proc:none', '-nowarn',
                        '-Xmaxerrs', '1000000', '-XDshould-stop.ifError=FLOW', '-XDsuppressNotes', '--release', '17',
                        '@' + out_dir + '/files.txt'], capture_output=True, text=True)
    bad = collections.OrderedDict()
    lines = r.stderr.split('\n')
    for i, line in enumerate(lines):
        m = err_re.match(line)
        if m:
            bad.setdefault(m.group(1), []).append(line + ('\n' + lines[i + 1] if i + 1 < len(lines) else ''))
    outside = [p for p in bad if not p.startswith(SRC)]
    if outside:
        print('errors outside src/main/java (stubs or generated R): mend these first', file=sys.stderr)
        for p in outside:
            print('\n'.join(bad[p][:5]), file=sys.stderr)
        sys.exit(1)
    if not bad and r.returncode != 0:
        print(r.stderr[-3000:], file=sys.stderr); sys.exit(1)
    print('round %d: %d files, %d with errors' % (rnd, len(files), len(bad)), file=sys.stderr)
    if not bad:
        break
    for p, errs in bad.items():
        excluded.add(p); first_errors.setdefault(p, errs)
with open(out_dir + '/errors.txt', 'w') as f:
    for p in sorted(excluded):
        f.write('== %s\n%s\n' % (p, '\n'.join(first_errors[p][:8])))
print('%d of %d files compile; %d left out' % (len(app) - len(excluded), len(app), len(excluded)))
if '--check' not in sys.argv:
    pom = open('pom.xml').read()
    begin = pom.index('<!-- BEGIN not-yet-compiling'); begin = pom.index('\n', begin) + 1
    end = pom.index('            <!-- END not-yet-compiling')
    body = ''.join('            <exclude>%s</exclude>\n' % p[len(SRC):].replace('$', '?') for p in sorted(excluded))
    open('pom.xml', 'w').write(pom[:begin] + body + pom[end:])
