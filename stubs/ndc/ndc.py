#!/usr/bin/env python3
# Stand-in for the NDC (ND collector), the server that commands the monitoring agents. It is not rebuilt: it
# listens on 127.0.0.1, acknowledges every message and answers it through the handler of its kind (the msgName
# field) in KINDS, computing the answer from the request (and, for kinds that need one, from local files or a
# local JVM standing for the agent's process).
# Wire format (as stubs/java com.cavisson.commons.messages.NDMessageProtocol): one message a line, name=value
# fields joined by ';', names and values URL-encoded (UTF-8); custom headers are fields "h.<name>", a JSON body
# is field "body" with its "contentLength". An acknowledgement carries ack=1; an answer carries status (Ok or
# Failed) and message, and a body or custom headers.
# Start: ndc.py [--port N] [--no-answer]. The port defaults to the PORT line of $NS_WDIR/ndc/conf/ndc.conf
# (NS_WDIR defaults to the repository's work/); --port 0 takes a free port. The first line printed names the
# port. --no-answer acknowledges and never answers (an NDC whose agent stays silent).
import argparse, importlib.machinery, importlib.util, json, os, socketserver
from urllib.parse import quote_plus, unquote_plus


def decode(line):
  fields = {}
  for part in line.strip().split(';'):
    if '=' in part:
      name, value = part.split('=', 1)
      fields[unquote_plus(name)] = unquote_plus(value)
  return fields


def encode(fields):
  return ';'.join(quote_plus(str(n), safe='') + '=' + quote_plus(str(v), safe='') for n, v in fields.items()) + '\n'


def reply(request, status, message, body=None, headers=None, **fields):
  """The answer to request: its addressing turned back, the status and message, a JSON body (any value that
  json.dumps takes) or custom headers (a dict), and further header fields."""
  out = {'msgName': request.get('msgName', ''), 'srcComp': 'NDC', 'destComp': request.get('srcComp', ''),
         'tier': request.get('tier', ''), 'server': request.get('server', ''), 'instance': request.get('instance', '')}
  out.update(fields)
  if status is not None:
    out.update(status=status, message=message)
  for name, value in (headers or {}).items():
    out['h.' + name] = value
  if body is not None:
    text = json.dumps(body)
    out.update(contentLength=len(text), body=text)
  return out


def echo(request):
  """Answers with what it was sent: a JSON body comes back inside a JSON body that names the agent addressed,
  custom headers come back as custom headers."""
  if 'body' not in request:
    return reply(request, 'Ok', 'done', headers={n[2:]: v for n, v in request.items() if n.startswith('h.')})
  try:
    sent = json.loads(request['body'])
  except ValueError as e:
    return reply(request, 'Failed', 'Invalid JSON body: %s' % e)
  agent = {n: request.get(n) for n in ('tier', 'server', 'instance', 'destComp')}
  return reply(request, 'Ok', 'done', body={'agent': agent, 'request': sent})


def fqc_header(request):
  """The header (declaration) of class h.fqc as the instance loads it: javap on the class path of the local JVM that
  stands for the instance (found as stubs/bin/ndi_send_msg_ex finds it), answered as custom header fqcHeader."""
  path = os.path.join(os.path.dirname(os.path.abspath(__file__)), '..', 'bin', 'ndi_send_msg_ex')
  agent = importlib.util.module_from_spec(importlib.util.spec_from_loader('agent', importlib.machinery.SourceFileLoader('agent', path)))
  agent.__spec__.loader.exec_module(agent)
  try:
    pid = next((p for p, name in agent.jvms() if name == request.get('instance')), None)
    if pid is None:
      return reply(request, 'Failed', 'instance %s is not connected' % request.get('instance'))
    props = dict(l.replace('\\:', ':').split('=', 1) for l in agent.run(['jcmd', pid, 'VM.system_properties'], 30).splitlines() if '=' in l)
    cp = ':'.join(os.path.join(props.get('user.dir', ''), e) for e in props.get('java.class.path', '').split(':'))
    lines = agent.run(['javap', '-cp', cp, request.get('h.fqc', '')], 30).splitlines()
  except agent.Fail as e:
    return reply(request, 'Failed', str(e))
  return reply(request, 'Ok', 'done', headers={'fqcHeader': next(l for l in lines if not l.startswith('Compiled from')).rstrip(' {')})


def unknown(request):
  return reply(request, 'Failed', 'Unknown message kind: %s' % request.get('msgName'))


# msgName -> handler(request fields) returning the answer's fields (see reply), or None for no answer.
KINDS = {
  'echo': echo,
  'fqcHeader': fqc_header,
}


class Handler(socketserver.StreamRequestHandler):
  def handle(self):
    for line in self.rfile:
      request = decode(line.decode('utf-8'))
      self.send(reply(request, None, None, ack=1))
      answer = None if self.server.no_answer else KINDS.get(request.get('msgName'), unknown)(request)
      if answer is not None:
        self.send(answer)

  def send(self, fields):
    self.wfile.write(encode(fields).encode('utf-8'))
    self.wfile.flush()


def conf_port():
  wdir = os.environ.get('NS_WDIR') or os.path.join(os.path.dirname(os.path.abspath(__file__)), '..', '..', 'work')
  with open(os.path.join(wdir, 'ndc', 'conf', 'ndc.conf')) as conf:
    for line in conf:
      if '#' not in line and line.strip().startswith('PORT'):
        return int(line.split()[1].strip(':').split(':')[-1])
  raise SystemExit('No PORT line in ndc.conf')


def main():
  parser = argparse.ArgumentParser(description='NDC stand-in')
  parser.add_argument('--port', type=int)
  parser.add_argument('--no-answer', action='store_true')
  args = parser.parse_args()
  socketserver.ThreadingTCPServer.allow_reuse_address = True
  socketserver.ThreadingTCPServer.daemon_threads = True
  server = socketserver.ThreadingTCPServer(('127.0.0.1', conf_port() if args.port is None else args.port), Handler)
  server.no_answer = args.no_answer
  print('NDC stand-in listening on 127.0.0.1:%d' % server.server_address[1], flush=True)
  server.serve_forever()


if __name__ == '__main__':
  main()
